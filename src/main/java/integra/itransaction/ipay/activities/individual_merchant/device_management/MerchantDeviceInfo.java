/*
 * Shows one merchant device's code, name, model and status, passed in as a serialized OUTPUT under
 * the deviceInfo extra, and lets the user block or activate the device or open the registration
 * screen to edit it. onCreate copies the extra into plain string fields, which hasSessionTimedOut
 * then paints into the text views and the two floating buttons. A status change is confirmed in a
 * dialog, written into the status field and sent through the web-service handler; an edit comes
 * back through onActivityResult with new values. Back, the toolbar home item and goBack all leave
 * through returnResult, which reports whether the device was changed.
 */
package integra.itransaction.ipay.activities.individual_merchant.device_management;

import android.app.Activity;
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
import integra.itransaction.ipay.model.mms_pojo.merchant_device_management.OUTPUT;
import integra.itransaction.ipay.preferences.SessionState;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.security.SessionTimer;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

public class MerchantDeviceInfo extends SessionTimer {

    private SessionState session;
    /**
     * Reported to the caller by returnResult; set after a successful edit result or when OK is
     * pressed in the single-message dialog.
     */
    public boolean deviceUpdated = false;
    IposWebserviceHandler deviceHandler = null;

    /**
     * Device record from the launching intent; it is also forwarded to the edit screen and read
     * again for status after an edit.
     */
    OUTPUT device;

    AppCompatTextView nameText, modelText, imeiText;

    /**
     * Working copies of the device values; these, not the device object, are what the views show
     * and what updateDeviceStatus sends.
     */
    String deviceCode, deviceName, deviceModel, status;
    private AppConfig appConfig;
    private FloatingActionButton editButton, statusButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            appConfig = AppConfig.getInstance();
            if (appConfig.isReady()) {
                // When the app configuration reports ready, the window is marked secure, so its
                // content is kept out of screenshots and non-secure displays.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE);
            }

            setContentView(R.layout.individual_merchant_device_detail);
            NestedScrollView scrollView = findViewById(R.id.scrollViewLayout);
            // Touches are dropped while another window covers this one.
            scrollView.setFilterTouchesWhenObscured(true);

            session = SessionState.getInstance();

            // Handler bound to this activity; updateDeviceStatus sends the status change through
            // it.
            deviceHandler = new IposWebserviceHandler(this);


            /**
             * Get Toolbar View from layout, Set Actionbar Icon and Title.
             */
            final Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                // The up arrow is enabled so the home item reaches onOptionsItemSelected, which
                // returns the result.
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
            AppUtils.setupToolbar(this, toolbar, true);

            imeiText = findViewById(R.id.device_imei_value);
            nameText = findViewById(R.id.device_name_value);
            modelText = findViewById(R.id.device_model_value);

            device = (OUTPUT) getIntent().getSerializableExtra("deviceInfo");

            // Without the extra the string fields stay null; setupNavigation reads status right
            // after, so the extra must carry a device with a status.
            if (device != null) {
                deviceCode = device.getDevicecode();
                deviceName = device.getDevicename();
                deviceModel = device.getDevicemodel();
                status = device.getStatus();
            }

            // Must follow the field copy above because the menu icon and title depend on status.
            setupNavigation();

            editButton = findViewById(R.id.edit_btn);
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // proceed to registration
                    Intent intent = new Intent(MerchantDeviceInfo.this, MerchantDeviceRegistration.class);
                    intent.putExtra("isUpdateRequestEnabled", true);
                    intent.putExtra("deviceInfo", device);
                    // Request code 4514 is matched in onActivityResult; the isUpdateRequestEnabled
                    // flag and this same device record are handed to the registration screen.
                    startActivityForResult(intent, 4514);
                }
            });

            statusButton = findViewById(R.id.status_btn);
            statusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showStatusConfirmDialog();
                }
            });

            // This call fills the text views and buttons from the fields copied above.
            hasSessionTimedOut();

            // The session clock starts from now; onResume restarts it whenever the activity comes
            // back to the foreground.
            sessionStartTime = getCurrentTime();
            startTimer(this);
            AppLogger.logInfo("***** Timer ***** Start ***** MerchantDeviceRegistration.onCreate ***** "
                    + sessionStartTime);

        } catch (Exception e) {
            // Any failure during setup is logged, reported and shown in a dialog whose OK closes
            // the screen.
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createPositiveDialog(
                    this,
                    getString(R.string.oops_went_wrong),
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
        // When the memory check returns true the timer is not restarted.
        if (AppUtils.checkMemory(this)) return;
        sessionStartTime = getCurrentTime();
        startTimer(this);
        AppLogger.logInfo("***** Timer ***** Start ***** MerchantDeviceInfo.onResume ***** "
                + sessionStartTime);
    }

    private void setupNavigation() {
        BottomNavigationView navigation = findViewById(R.id.bottom_device_info_navigation);
        Menu menu = navigation.getMenu();

        // Case-insensitive match against the active string resource: an active device gets a block
        // item, any other status an activate item. Only the item's look is set here; clicks go to
        // MerchantDeviceInfoNavListener.
        if (status.equalsIgnoreCase(getString(R.string.active))) {
            menu.findItem(R.id.block).setIcon(R.drawable.block);
            menu.findItem(R.id.block).setTitle(getString(R.string.block));
        } else {
            menu.findItem(R.id.block).setIcon(R.drawable.active);
            menu.findItem(R.id.block).setTitle(R.string.activate);
        }

        navigation.setOnNavigationItemSelectedListener(new MerchantDeviceInfoNavListener(this));
    }

    final void showStatusConfirmDialog() {
        // Both checks run before any button is pressed, and status changes only inside the Yes
        // callbacks, so exactly one dialog appears. The match here is exact, unlike the
        // case-insensitive one in setupNavigation. Example: status ACTIVE gives the block prompt,
        // and Yes sets BLOCKED and sends it.
        if (status.equals("ACTIVE")) {
            DialogHelper.buildTwoButtonAlert(this, getString(R.string.device_status_title), getString(R.string.device_block_confirm_msg),
                    getResources().getString(R.string.yes),
                    getResources().getString(R.string.no),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The new status is set before the request so that updateDeviceStatus
                            // sends it; the buttons are not repainted here.
                            status = "BLOCKED";
                            updateDeviceStatus();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }, 0).show();
        }
        if (!status.equals("ACTIVE")) {
            DialogHelper.buildTwoButtonAlert(this, getString(R.string.device_status_title), getString(R.string.device_activate_confirm_msg),
                    getResources().getString(R.string.yes),
                    getResources().getString(R.string.no),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            status = "ACTIVE";
                            updateDeviceStatus();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }, 0).show();
        }
    }

    /**
     * SessionStore is cleared only when the user answers Yes.
     */
    final void confirmLogout() {
        // Uses the two-button showMessage, whose Yes sends the user to the login screen.
        showMessage(getString(R.string.confirm_logout), getString(R.string.logout_message));
    }

    /**
     * Leaves with the same result as the back key.
     */
    final void goBack() {
        returnResult();
    }

    /**
     * Each of the three text views falls back to the not-available string when its field is null
     * or empty. The buttons change only when status is non-empty: exactly ACTIVE selects the
     * active look, and any other value the blocked look.
     */
    public void hasSessionTimedOut() {
        if (!TextUtils.isEmpty(deviceCode)) {
            imeiText.setText(deviceCode);
        } else {
            imeiText.setText(R.string.not_available);
        }
        if (!TextUtils.isEmpty(deviceName)) {
            nameText.setText(deviceName);
        } else {
            nameText.setText(R.string.not_available);
        }
        if (!TextUtils.isEmpty(deviceModel)) {
            modelText.setText(deviceModel);
        } else {
            modelText.setText(R.string.not_available);
        }
        if (!TextUtils.isEmpty(status)) {
            if (status.equals("ACTIVE")) {
                showActiveState();
            } else {
                showBlockedState();
            }
        }
    }

    @Override
    public void onBackPressed() {
        returnResult();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the edit screen's request code is handled, and only when it returns RESULT_OK with
        // a status of done in the extras.
        if (requestCode == 4514) {
            if (resultCode == Activity.RESULT_OK) {
                // Registration Result
                try {
                    // A null data intent or a missing status extra throws here and lands in the
                    // catch below, whose dialog closes the screen.
                    if (data.getExtras() != null && data.getStringExtra("status").equals("done")) {
                        deviceCode = data.getStringExtra("deviceImei");
                        deviceName = data.getStringExtra("deviceName");
                        deviceModel = data.getStringExtra("deviceModel");
                        // Status is taken back from the original device record, not from the
                        // result extras; then the views are refreshed and the change is flagged
                        // for the caller.
                        status = device.getStatus();
                        hasSessionTimedOut();
                        deviceUpdated = true;
                    }
                } catch (Exception e) {
                    AppLogger.printStackTrace(e);
                    CrashReporter.reportException(e);
                    DialogHelper.createPositiveDialog(this, getString(R.string.oops_went_wrong), e.getMessage(),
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
    }

    /**
     * Always finishes with RESULT_OK, a status of done and the deviceUpdated flag.
     */
    final void returnResult() {
        Bundle result = new Bundle();
        result.putString("status", "done");
        result.putBoolean("isDeviceUpdateEnabled", deviceUpdated);
        Intent intent = new Intent();
        intent.putExtras(result);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Blocked look: the status button offers activation with its own tint, and the edit button is
     * hidden.
     */
    private void showBlockedState() {
        statusButton.setImageResource(R.drawable.active);
        statusButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#2e7d32")));
        editButton.setVisibility((View.GONE));
    }

    /**
     * Active look: the status button offers blocking with a different tint, and the edit button is
     * shown again.
     */
    private void showActiveState() {
        statusButton.setImageResource(R.drawable.block);
        statusButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#c62828")));
        editButton.setVisibility((View.VISIBLE));
    }

    final void updateDeviceStatus() {
        try {
            // Sends the current field values, including the status just chosen in the confirm
            // dialog; an exception shows an error dialog whose OK closes the screen.
            deviceHandler.updateMerchantDevice(deviceCode, deviceName, deviceModel, status);
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createPositiveDialog(this, getString(R.string.oops_went_wrong), e.getMessage(),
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
     * Single-button notice under the device status title; pressing OK marks the device as updated
     * and returns the result, which closes the screen.
     */
    public void showMessage(String message) {
        try {
            DialogHelper.createPositiveDialog(this, getString(R.string.device_status_title), message,
                    getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DialogHelper.dismissDialog();
                            deviceUpdated = true;
                            returnResult();
                        }
                    }, DialogHelper.defaultIconRes).show();
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createPositiveDialog(this, getString(R.string.oops_went_wrong), e.getMessage(),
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

    public void showMessage(String title, String message) {
        try {
            DialogHelper.createTwoButtonDialog(this, title, message,
                    getResources().getString(R.string.yes),
                    getResources().getString(R.string.no),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                DialogHelper.dismissDialog();
                                // Yes clears the session store and then jumps to the login screen;
                                // a failure there is shown in a plain dialog without closing
                                // anything.
                                SessionStore.clearAll();
                                showExpiredDialog();
                            } catch (Exception e) {
                                AppLogger.printStackTrace(e);
                                CrashReporter.reportException(e);
                                String errorTitle = getString(R.string.oops_went_wrong);
                                String errorMessage = getString(R.string.exception_occured) + e.getMessage();
                                DialogHelper.createSimpleDialog(MerchantDeviceInfo.this, errorTitle, errorMessage,
                                        getString(R.string.ok)).show();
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
            DialogHelper.createPositiveDialog(this, getString(R.string.oops_went_wrong), e.getMessage(),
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

    public void showExpiredDialog() {
        // The inherited expiry flag is reset before leaving. The merchant category from the
        // session is passed to LoginScreen, and finishAffinity closes this activity and those
        // below it in the task.
        isSessionExpired = false;
        Intent loginIntent = new Intent(MerchantDeviceInfo.this, LoginScreen.class);
        loginIntent.putExtra("MerchantType", session.getMerchantCategoryCode());
        startActivity(loginIntent);
        finishAffinity();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow returns the result and finishes, yet super still runs for every item.
        if (item.getItemId() == android.R.id.home) {
            returnResult();
        }
        return super.onOptionsItemSelected(item);
    }
}
