/*
 * Shows one operator's details, received as a serialized extra, and lets the user edit the
 * operator or flip its status between active and blocked. The views are looked up first, then
 * filled from the local fields, and the buttons are styled by the status string. Edits happen in a
 * child screen started for a result; its answer refreshes the name and mobile fields. A status
 * change goes through a handler call with the current field values. Every exit path goes through
 * returnResult, which tells the calling screen whether anything changed through the
 * operatorUpdated flag.
 */
package integra.itransaction.ipay.activities.individual_merchant.operator_management;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import integra.itransaction.ipay.activities.LoginScreen;
import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.application.SessionStore;
import integra.itransaction.ipay.handlers.IposWebserviceHandler;
import integra.itransaction.ipay.model.mms_pojo.operator_management.OUTPUT;
import integra.itransaction.ipay.preferences.SessionState;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.security.SessionTimer;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

public class OperatorInfo extends SessionTimer {

    /**
     * Working copies of the operator's fields; edits and status changes update these, not the
     * OUTPUT object.
     */
    String username;
    String firstname;
    String aadhaarNo;
    String phone;
    String status;

    AppCompatTextView operatorIdView;
    AppCompatTextView operatorNameView;
    AppCompatTextView aadhaarView;
    AppCompatTextView mobileView;

    private FloatingActionButton editButton;

    private FloatingActionButton statusButton;

    /**
     * Unchanged from the intent extra and passed as is to the edit screen.
     */
    OUTPUT operator;

    private SessionState configStore;
    private AppConfig appState;

    IposWebserviceHandler operatorUpdateHandler = null;
    /**
     * Sent back to the caller by returnResult; set from the edit screen's reply or when a status
     * message is acknowledged.
     */
    public boolean operatorUpdated = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            appState = AppConfig.getInstance();
            // The screen is only marked secure, which blocks screenshots and non-secure displays,
            // when the app config reports ready.
            if (appState.isReady()) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            }
            // Set the layout for the screen
            setContentView(R.layout.operator_info);

            NestedScrollView scroll = findViewById(R.id.scrollViewLayout);
            // Touches are dropped while another window covers the scroll view.
            scroll.setFilterTouchesWhenObscured(true);

            configStore = SessionState.getInstance();
            operatorUpdateHandler = new IposWebserviceHandler(this);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
            AppUtils.setupToolbar(this, toolbar, true);
            // Must run before showExpiredDialog, which writes into the views bound here.
            hasSessionTimedOut();
            Intent i = getIntent();
            operator = (OUTPUT) i.getSerializableExtra("operatorInfo");

            // With no extra, every field stays null; setupBottomNavigation then throws on the null
            // status, and the catch below shows an error dialog and finishes the screen.
            if (operator != null) {
                firstname = operator.getFirstname();
                aadhaarNo = operator.getAadhaarno();
                phone = operator.getPhone();
                username = operator.getUsername();
                status = operator.getStatus();
            }

            setupBottomNavigation();

            editButton = findViewById(R.id.edit_btn);
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(OperatorInfo.this, OperatorRegistration.class);
                    i.putExtra("isUpdateRequestEnabled", true);
                    i.putExtra("operatorInfo", operator);
                    // Request code 134 is the one onActivityResult checks for when the edit screen
                    // returns.
                    startActivityForResult(i, 134);
                }
            });

            statusButton = findViewById(R.id.status_btn);
            statusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmStatusChange();
                }
            });

            // Runs after both buttons are bound because the status styling changes them.
            showExpiredDialog();

            sessionStartTime = getCurrentTime();
            startTimer(OperatorInfo.this);
            AppLogger.logInfo("***** Timer ***** Start ***** MerchantDeviceRegistration.onCreate ***** " + sessionStartTime);

        } catch (Exception e) {
            // Any setup failure ends the screen once the user taps OK on the error dialog.
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createPositiveDialog(OperatorInfo.this, getString(R.string.oops_went_wrong),
                    getString(R.string.exception_occured) + e.getMessage(),
                    getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DialogHelper.dismissDialog();
                            finish();
                        }
                    }, DialogHelper.defaultIconRes).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the memory check returns true, the timer restart below is skipped.
        if (AppUtils.checkMemory(OperatorInfo.this))
            return;

        sessionStartTime = getCurrentTime();
        startTimer(OperatorInfo.this);
        AppLogger.logInfo("***** Timer ***** Start ***** OperatorInfo.onResume ***** " + sessionStartTime);
    }

    private void setupBottomNavigation() {
        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_device_info_navigation);
        Menu menu = (bottomNavigationView).getMenu();

        // This check ignores case, so a status of "active" also gets the block item, while the
        // other checks in this class need the exact string "ACTIVE".
        if (status.equalsIgnoreCase("ACTIVE")) {
            menu.findItem(R.id.block).setIcon(R.drawable.block);
            menu.findItem(R.id.block).setTitle(getString(R.string.block));
        } else {
            menu.findItem(R.id.block).setIcon(R.drawable.active);
            menu.findItem(R.id.block).setTitle(R.string.activate);
        }

        bottomNavigationView.setOnNavigationItemSelectedListener(new OperatorInfoNavListener(this));
    }

    final void confirmStatusChange() {
        // Both checks are made right after each other, before any click, so status is still the
        // old value when the second runs and exactly one dialog appears.
        if (status.equals("ACTIVE")) {
            DialogHelper.buildTwoButtonAlert(OperatorInfo.this, "Operator Status",
                    "Do you want to Block the Operator?",
                    getResources().getString(R.string.yes),
                    getResources().getString(R.string.no),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The field is changed before the request, so the handler receives the
                            // new status together with the current name and phone.
                            status = "BLOCKED";
                            updateOperator();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, 0).show();
        }
        if (!status.equals("ACTIVE")) {
            DialogHelper.buildTwoButtonAlert(OperatorInfo.this, "Operator Status",
                    "Do you want to Activate the Operator?",
                    getResources().getString(R.string.yes),
                    getResources().getString(R.string.no),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            status = "ACTIVE";
                            updateOperator();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, 0).show();
        }
    }

    /**
     * The session store is cleared only when the user answers Yes.
     */
    final void confirmLogout() {
        showConfirmDialog(getString(R.string.confirm_logout), getString(R.string.logout_message));
    }

    /**
     * Same exit path as the system back key and the toolbar home button.
     */
    final void handleBack() {
        returnResult();
    }

    /**
     * Binds the four value views used by showExpiredDialog; any later lookup of these fields
     * depends on this having run.
     */
    public void hasSessionTimedOut() {
        operatorIdView = findViewById(R.id.operator_id_value);
        aadhaarView = findViewById(R.id.aadhaar_value);
        operatorNameView = findViewById(R.id.operator_name_value);
        mobileView = findViewById(R.id.mobile_no_value);
    }

    /**
     * Fills each view from its field, showing the not-available text for null or empty values.
     * Status drives button styling only; with an empty status the buttons keep their layout
     * defaults.
     */
    public void showExpiredDialog() {
        if (!TextUtils.isEmpty(firstname)) {
            operatorNameView.setText(firstname);
        } else
            operatorNameView.setText(R.string.not_available);
        if (!TextUtils.isEmpty(username)) {
            operatorIdView.setText(username);
        } else
            operatorIdView.setText(R.string.not_available);
        if (!TextUtils.isEmpty(status)) {
            if (status.equals("ACTIVE"))
                showActiveStatus();
            else
                showInactiveStatus();
        }
        if (!TextUtils.isEmpty(aadhaarNo)) {
            aadhaarView.setText(aadhaarNo);
        } else
            aadhaarView.setText(R.string.not_available);
        if (!TextUtils.isEmpty(phone)) {
            mobileView.setText(phone);
        } else
            mobileView.setText(R.string.not_available);

    }

    @Override
    public void onBackPressed() {
        returnResult();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the edit screen's reply is handled; a cancelled edit leaves everything as it was.
        if (requestCode == 134 && resultCode == RESULT_OK) {
            try {
                // A null data intent or a missing "status" extra throws here, which the catch
                // turns into an error dialog that finishes the screen.
                Bundle b = data.getExtras();
                if (b != null) {
                    if (data.getStringExtra("status").equals("done")) {
                        // This overwrites any earlier true value, so a reply with the flag false
                        // or absent resets operatorUpdated.
                        operatorUpdated = data.getBooleanExtra("isOperatorUpdateEnabled", false);

                        if (operatorUpdated) {
                            // Only name and mobile come back from the edit screen; id, Aadhaar
                            // number and status keep their current values.
                            firstname = data.getStringExtra("operatorName");
                            phone = data.getStringExtra("mobileNumber");
                            showExpiredDialog();
                        }
                    }
                }
            } catch (Exception ex) {
                AppLogger.printStackTrace(ex);
                CrashReporter.reportException(ex);
                DialogHelper.createPositiveDialog(OperatorInfo.this, getString(R.string.oops_went_wrong), ex.getMessage(),
                        getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DialogHelper.dismissDialog();
                                finish();
                            }
                        }, DialogHelper.defaultIconRes).show();
            }
        }
    }

    /**
     * Writes the same "status" and "isOperatorUpdateEnabled" keys that onActivityResult reads, so
     * this screen answers its caller the way the edit screen answers it.
     */
    final void returnResult() {
        Intent result = new Intent();
        Bundle b = new Bundle();
        b.putString("status", "done");

        b.putBoolean("isOperatorUpdateEnabled", operatorUpdated);

        result.putExtras(b);
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * A non-active operator gets the activate icon on the status button and loses the edit button.
     */
    private void showInactiveStatus() {
        statusButton.setImageResource(R.drawable.active);
        statusButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#2e7d32")));
        editButton.setVisibility(View.GONE);
    }

    /**
     * An active operator gets the block icon and a visible edit button.
     */
    private void showActiveStatus() {
        statusButton.setImageResource(R.drawable.block);
        statusButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#c62828")));
        editButton.setVisibility(View.VISIBLE);
    }

    /**
     * Any exception thrown by the call ends in the error dialog and closes the screen; the status
     * field keeps the value set by the confirm dialog.
     */
    final void updateOperator() {
        try {
            operatorUpdateHandler.updateOperator(username, firstname, phone, status);
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createPositiveDialog(OperatorInfo.this, getString(R.string.oops_went_wrong), e.getMessage(),
                    getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DialogHelper.dismissDialog();
                            finish();
                        }
                    }, DialogHelper.defaultIconRes).show();
        }
    }

    /**
     * Tapping OK marks the operator as updated and closes the screen whatever the message says, so
     * the caller always sees operatorUpdated as true after this dialog.
     */
    public void showMessage(String message) {
        try {
            DialogHelper.createPositiveDialog(OperatorInfo.this, "Operator Status",
                    message,
                    getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            DialogHelper.dismissDialog();
                            operatorUpdated = true;
                            returnResult();
                        }
                    }, DialogHelper.defaultIconRes).show();
        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
            DialogHelper.createPositiveDialog(OperatorInfo.this, getString(R.string.oops_went_wrong), ex.getMessage(),
                    getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DialogHelper.dismissDialog();
                            finish();
                        }
                    }, DialogHelper.defaultIconRes).show();
        }
    }

    /**
     * Yes clears the whole session store and goes to login; No only closes the dialog. Used by
     * confirmLogout.
     */
    public void showConfirmDialog(String title, String message2) {
        try {
            DialogHelper.createTwoButtonDialog(OperatorInfo.this, title,
                    message2,
                    getResources().getString(R.string.yes),
                    getResources().getString(R.string.no),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                DialogHelper.dismissDialog();
                                SessionStore.clearAll();
                                navigateToLogin();
                            } catch (Exception e) {
                                AppLogger.printStackTrace(e);
                                CrashReporter.reportException(e);
                                // A failure on the Yes path shows a plain dialog and leaves this
                                // screen open.
                                DialogHelper.createSimpleDialog(OperatorInfo.this, getString(R.string.oops_went_wrong),
                                        getString(R.string.exception_occured) + e.getMessage(), getString(R.string.ok)).show();
                            }
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DialogHelper.dismissDialog();
                        }
                    }, DialogHelper.defaultIconRes).show();
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createPositiveDialog(OperatorInfo.this, getString(R.string.oops_went_wrong), e.getMessage(),
                    getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DialogHelper.dismissDialog();
                            finish();
                        }
                    }, DialogHelper.defaultIconRes).show();
        }
    }

    public void navigateToLogin() {
        // Clears the inherited expiry flag before leaving for the login screen.
        isSessionExpired = false;
        Intent intent = new Intent(this, LoginScreen.class);
        // The merchant category code from the session state is handed on to the login screen.
        intent.putExtra("MerchantType", configStore.getMerchantCategoryCode());
        startActivity(intent);
        // Closes every activity below this one in the task, so back from login cannot return here.
        finishAffinity();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Toolbar up acts like back; super is still called, but this screen is already finishing.
        if (id == android.R.id.home) {
            returnResult();
        }
        return super.onOptionsItemSelected(item);
    }

}
