/*
 * Screen that adds a new operator or edits an existing one, chosen by the intent extra
 * "isUpdateRequestEnabled". In update mode onCreate fills the form from the passed operator record
 * and hides the Aadhaar field, after which text watchers record any edit in hasChanges. The bottom
 * bar's register item calls submit, which validates the fields and then either confirms and sends
 * an update or sends a registration through IposWebserviceHandler. Success dialogs and exit
 * confirmations end in returnRegisteredResult or returnUpdatedResult, which set RESULT_OK with a
 * status bundle and finish. The session timer is restarted in both onCreate and onResume.
 */
package integra.itransaction.ipay.activities.individual_merchant.operator_management;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;

import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.handlers.IposWebserviceHandler;
import integra.itransaction.ipay.model.mms_pojo.operator_management.OUTPUT;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.security.SessionTimer;
import integra.itransaction.ipay.utils.AadhaarValidator;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

/**
 * sessionStartTime, getCurrentTime and startTimer used below are not declared here and come from
 * SessionTimer or its parents.
 */
public class OperatorRegistration extends SessionTimer {

    private AppConfig appConfig;
    /**
     * Assigned in onCreate. Validation, submit and both result methods read their text, so none of
     * them can run before the layout is set.
     */
    AppCompatEditText operatorNameField,mobileNumberField, aadhaarNumberField;
    // Set by the text watcher as soon as any field is edited
    boolean hasChanges = false;
    private AppCompatTextView titleView;
    /**
     * Read from the intent in onCreate. When true, the Aadhaar field is hidden and its checks are
     * skipped, the submit item is relabelled, and submit and exit take their update paths.
     */
    public boolean isUpdate;
    /**
     * Record passed in as "operatorInfo". In update mode its username and status are sent
     * unchanged alongside the edited name and mobile number. It is null when the extra is absent.
     */
    OUTPUT operatorInfo;
    /**
     * Sends the register and update requests; it is created in onCreate with this activity.
     */
    IposWebserviceHandler operatorHandler = null;
    /**
     * Result flags sent back to the caller. In the shown code each turns true only when OK is
     * tapped on the matching success dialog, so an exit before that returns false.
     */
    boolean isRegistrationDone = false;
    boolean isUpdateDone = false;

    /**
     * Basic Android Override Methods
     */

    @Override
    protected  void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try
        {
            appConfig = AppConfig.getInstance();
            // Screenshots and display on non-secure screens are blocked only when the app config
            // reports ready.
            if(appConfig.isReady())
            {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            }
            setContentView(R.layout.operator_registration);
            NestedScrollView scrollViewLayout = findViewById(R.id.scrollViewLayout);
            // Drops touches that arrive while another window covers this one, so an overlay cannot
            // pass taps through to the form.
            scrollViewLayout.setFilterTouchesWhenObscured(true);

            operatorHandler = new IposWebserviceHandler(this);

            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            if(getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
            AppUtils.setupToolbar(this, toolbar, true);
            // Defaults to registration mode when the extra is missing.
            isUpdate = getIntent().getBooleanExtra("isUpdateRequestEnabled", false);
            operatorInfo = (OUTPUT) getIntent().getSerializableExtra("operatorInfo");

            // The timer is started here and again in onResume, so a fresh launch starts it twice
            // in a row.
            sessionStartTime = getCurrentTime();
            startTimer(OperatorRegistration.this);
            AppLogger.logInfo("***** Timer ***** Start ***** MerchantDeviceRegistration.onCreate ***** " + sessionStartTime);


            titleView = findViewById(R.id.title);
            operatorNameField = findViewById(R.id.operator_name);
            aadhaarNumberField = findViewById(R.id.aadhaar_number);
            mobileNumberField = findViewById(R.id.mobile_no);

            // In update mode the form is prefilled from the record. An empty name or phone in the
            // record leaves that field blank, and a null record leaves both blank.
            if(isUpdate)
            {
                aadhaarNumberField.setVisibility(View.GONE);
                if(operatorInfo!=null)
                {
                if(!TextUtils.isEmpty(operatorInfo.getFirstname()))
                {
                    operatorNameField.setText(operatorInfo.getFirstname());
                }

                if(!TextUtils.isEmpty(operatorInfo.getPhone()))
                {
                    mobileNumberField.setText(operatorInfo.getPhone());
                }
                }
                titleView.setText("Update Operator");
            }
            else {
                aadhaarNumberField.setVisibility(View.VISIBLE);
            }

            // Watchers are attached only after prefilling, so the setText calls above do not set
            // hasChanges. Attaching them earlier would make every update look edited.
            setupBottomNavigation();
            addChangeWatcher(operatorNameField);
            addChangeWatcher(aadhaarNumberField);
            addChangeWatcher(mobileNumberField);

        }
        catch (Exception e)
        {
            // Any setup failure is logged and reported, then shown in a dialog whose OK closes the
            // screen, because the form may be only half built.
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createPositiveDialog(OperatorRegistration.this,
                    getString(R.string.oops_went_wrong),
                    getString(R.string.exception_occured) + e.getMessage(),
                    getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DialogHelper.dismissDialog();
                            finish();
                        }
                    },
                    DialogHelper.defaultIconRes).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the memory check returns true, the timer is not restarted.
        if (AppUtils.checkMemory(this)) {
            return;
        }
        sessionStartTime = getCurrentTime();
        startTimer(OperatorRegistration.this);
        AppLogger.logInfo("***** Timer ***** Start ***** OperatorRegistration.onResume ***** " + sessionStartTime);

    }


    /**
     * Class Methods
     */

    private void addChangeWatcher(AppCompatEditText editText) {
        // Each field gets its own watcher, and all of them set the same hasChanges flag on this
        // activity.
        editText.addTextChangedListener(new RegistrationChangeWatcher(this));
    }

    /**
     * Checks the fields top to bottom and stops at the first failure, showing a snackbar on that
     * field and moving focus to it. The Aadhaar rules apply only in registration mode: the field
     * must be non-empty, exactly 12 characters long, and then pass AadhaarValidator. For example,
     * an 11-digit entry fails the length check before the validator runs. The mobile number is
     * only checked for being non-empty.
     */
    private boolean validateInputs() {
        if(TextUtils.isEmpty(operatorNameField.getText().toString()))
        {
            DialogHelper.showSnackbar(operatorNameField, "Operator Name is Mandatory", 0);
            operatorNameField.requestFocus();
            return false;
        }

        if(!isUpdate)
        {
            if(TextUtils.isEmpty(aadhaarNumberField.getText().toString()))
            {
                DialogHelper.showSnackbar(aadhaarNumberField, "Operator Aadhaar is Mandatory", 0);
                aadhaarNumberField.requestFocus();
                return false;
            }

            if(aadhaarNumberField.getText().toString().length()!=12)
            {
                DialogHelper.showSnackbar(aadhaarNumberField, "Invalid Aadhaar", 0);
                aadhaarNumberField.requestFocus();
                return false;
            }
            if(!AadhaarValidator.validateAadhaar(aadhaarNumberField.getText().toString()))
            {
                DialogHelper.showSnackbar(aadhaarNumberField, "Invalid Aadhaar", 0);
                aadhaarNumberField.requestFocus();
                return false;
            }
        }
        if(TextUtils.isEmpty(mobileNumberField.getText().toString()))
        {
            DialogHelper.showSnackbar(mobileNumberField, "Mobile number is Mandatory", 0);
            mobileNumberField.requestFocus();
            return false;
        }

      return true;
}

    /**
     * Shows the non-cancelable registration-success dialog. Its OK button is the only way out, and
     * it sets isRegistrationDone before returning the result, so the caller sees true.
     */
    public void hasSessionTimedOut(){
        try
        {
            final Dialog regSuccessDialog = new Dialog(OperatorRegistration.this);
            regSuccessDialog.setContentView(R.layout.dialog_sign_up_success);
            regSuccessDialog.setTitle("Operator Registration Success");
            regSuccessDialog.setCancelable(false);
            AppCompatTextView content1TXT = regSuccessDialog.findViewById(R.id.content1);
            AppCompatTextView content2TXT = regSuccessDialog.findViewById(R.id.content2);
            content1TXT.setVisibility(View.GONE);
            content2TXT.setText("Congratulations.. Operator added successfully.");
            MaterialButton okBTN = regSuccessDialog.findViewById(R.id.ok);
            okBTN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    regSuccessDialog.dismiss();
                    isRegistrationDone = true;
                    returnRegisteredResult();
                }
            });
            regSuccessDialog.show();
        }
        catch(Exception ex)
        {
            // If building the dialog fails, the error is shown and OK closes the screen without
            // setting a result here.
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
            DialogHelper.createPositiveDialog(OperatorRegistration.this,
                    getString(R.string.oops_went_wrong),
                    ex.getMessage(),
                    getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DialogHelper.dismissDialog();
                            finish();
                        }
                    },
                    DialogHelper.defaultIconRes).show();
        }
    }

    /**
     * Finishes with RESULT_OK, status "done", the update flag and the current name and mobile
     * text. The texts are sent even when isUpdateDone is false, for example after a confirmed
     * exit, so the caller must check the flag before using them.
     */
    final void returnUpdatedResult() {
        Bundle extras = new Bundle();
        extras.putString("status", "done");
        extras.putBoolean("isOperatorUpdateEnabled", isUpdateDone);
        extras.putString("operatorName", operatorNameField.getText().toString());
        extras.putString("mobileNumber", mobileNumberField.getText().toString());
        Intent returnIntent = new Intent();
        returnIntent.putExtras(extras);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Finishes with RESULT_OK and status "done". Because a confirmed exit also returns RESULT_OK,
     * only isOperatorRegistrationEnabled tells the caller whether an operator was added.
     */
    final void returnRegisteredResult() {
        Bundle extras = new Bundle();
        extras.putString("status", "done");
        extras.putBoolean("isOperatorRegistrationEnabled", isRegistrationDone);
        Intent returnIntent = new Intent();
        returnIntent.putExtras(extras);
        setResult(RESULT_OK, returnIntent);
        finish();
    }



    /**
     * Shows the non-cancelable update-success dialog. Its OK button sets isUpdateDone and then
     * returns the edited values through returnUpdatedResult.
     */
    public void showExpiredDialog() {
        try
        {
            final Dialog updateSuccessDialog = new Dialog(OperatorRegistration.this);
            updateSuccessDialog.setContentView(R.layout.dialog_sign_up_success);
            updateSuccessDialog.setTitle("Operator Update");
            updateSuccessDialog.setCancelable(false);
            AppCompatTextView content1TXT = updateSuccessDialog.findViewById(R.id.content1);
            AppCompatTextView content2TXT = updateSuccessDialog.findViewById(R.id.content2);
            content1TXT.setVisibility(View.GONE);
            content2TXT.setText("Operator updated successfully.");
            MaterialButton okBTN = updateSuccessDialog.findViewById(R.id.ok);
            okBTN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateSuccessDialog.dismiss();
                    isUpdateDone = true;
                    returnUpdatedResult();
                }
            });
            updateSuccessDialog.show();
        }
        catch(Exception ex)
        {
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
            DialogHelper.createPositiveDialog(OperatorRegistration.this,
                    getString(R.string.oops_went_wrong),
                    ex.getMessage(),
                    getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DialogHelper.dismissDialog();
                            finish();
                        }
                    },
                    DialogHelper.defaultIconRes).show();
        }
    }

    /**
     * Overrides
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        // The toolbar up arrow goes through the same exit confirmation as the back key and the
        // bottom bar's back item, and the call still falls through to the superclass.
        if (itemId == android.R.id.home) {
            confirmExit();

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks before leaving, with wording chosen by mode. Yes returns that mode's result with its
     * done flag as it currently stands; No only closes the dialog.
     */
    final void confirmExit() {
        if(isUpdate)
        {
            DialogHelper.buildTwoButtonAlert(
                    OperatorRegistration.this,
                    getString(R.string.update),
                    getString(R.string.exit_from_update_msg),
                    getString(R.string.yes),
                    getString(R.string.no),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            returnUpdatedResult();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    },
                    0
            ).show();
        }
        else {
            DialogHelper.buildTwoButtonAlert(
                    OperatorRegistration.this,
                    getString(R.string.registration),
                    getString(R.string.exit_from_reg_msg),
                    getString(R.string.yes),
                    getString(R.string.no),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            returnRegisteredResult();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    },
                    0
            ).show();
        }
    }

    @Override
    public void onBackPressed() {
        // A back press shows the exit confirmation instead of closing the screen directly.
        confirmExit();
    }
    /**
     * Runs on the bottom bar's register item in both modes. Nothing is sent if validation fails.
     * The three values are read once and captured, so edits made while the confirmation dialog is
     * open are not sent.
     */
    final void submit() {
        try
        {
            if(validateInputs())
            {
                final String operatorName = operatorNameField.getText().toString();
                final String aadhaarNo = aadhaarNumberField.getText().toString();
                final String mobileNo = mobileNumberField.getText().toString();
                if(isUpdate)
                {
                    // An update needs at least one edit since the screen opened, then a Yes on the
                    // confirmation, before updateOperator is called. Typing a change and then
                    // reverting it still counts as an edit.
                    if (!hasChanges) {
                        DialogHelper.showSnackbar(titleView, "No changes in operator detail", 0);
                        return;
                    }
                    DialogHelper.createTwoButtonDialog(
                            OperatorRegistration.this,
                            "Operator Update",
                            "Are you sure, you want to update operator?",
                            getString(R.string.yes),
                            getString(R.string.no),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    DialogHelper.dismissDialog();
                                    try {
                                        // Username and status come from the original record, so
                                        // only the name and mobile can change. A null record makes
                                        // getUsername throw, and the catch below shows that error
                                        // in a dialog.
                                        operatorHandler.updateOperator(operatorInfo.getUsername(), operatorName, mobileNo , operatorInfo.getStatus());
                                    } catch (Exception e) {
                                        AppLogger.printStackTrace(e);
                                        DialogHelper.createSimpleDialog(OperatorRegistration.this, getString(R.string.exception), e.getMessage(), getString(R.string.ok)).show();
                                        CrashReporter.reportException(e);
                                    }
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    DialogHelper.dismissDialog();
                                }
                            },
                            DialogHelper.defaultIconRes).show();
                }
                else {
                    // Registration is sent straight away with no confirmation, and only when the
                    // app config reports silent; otherwise the tap has no effect.
                    if (appConfig.isSilent()) {
                        operatorHandler.registerOperator(operatorName, aadhaarNo, mobileNo);
                    }
                }

            }
        }
        catch (Exception ex)
        {
            // Validation or request errors are shown in a simple dialog and the screen stays open.
            AppLogger.printStackTrace(ex);
            DialogHelper.createSimpleDialog(OperatorRegistration.this,  getString(R.string.exception), ex.getMessage(), getString(R.string.ok)).show();
            CrashReporter.reportException(ex);
        }
    }

    private void setupBottomNavigation() {
        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_operator_reg_update_navigation);
        // One register item serves both modes. Only its icon and title change here, and
        // RegistrationNavListener maps it to submit either way.
        Menu menu = bottomNavigationView.getMenu();
         if(isUpdate)
         {
             menu.findItem(R.id.register).setIcon(R.drawable.update);
             menu.findItem(R.id.register).setTitle(getString(R.string.update));
         }
         else {
             menu.findItem(R.id.register).setIcon(R.drawable.register);
             menu.findItem(R.id.register).setTitle(getString(R.string.register));
         }
         bottomNavigationView.setOnNavigationItemSelectedListener(new RegistrationNavListener(this));
    }
}
