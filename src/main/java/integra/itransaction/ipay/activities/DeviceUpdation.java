/*
 * Collects an account number, a mobile number, an optional three-part Aadhaar number and, when SMS
 * is enabled, a device name and model. It then starts a device update by one of several paths,
 * chosen by AppConfig flags. submitDetails validates the input and copies it into static IsoFields
 * fields and the SessionState singleton. It then fetches a token, updates the IMEI manually,
 * starts a capture or sends a device update request. GetTokenSuccess continues from the stored
 * IsoFields values. LocationRequest and onActivityResult handle a location fetch under request
 * code 102 and call submitDetails once a latitude and longitude are stored.
 */
package integra.itransaction.ipay.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;

import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.iso.IsoFields;
import integra.itransaction.ipay.preferences.SessionState;
import integra.itransaction.ipay.handlers.IposWebserviceHandler;
import integra.itransaction.ipay.handlers.TransactionHandler;
import integra.itransaction.ipay.model.rd_pojo.PidData;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.AadhaarValidator;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.itransaction.ipay.validation.ValidationPatterns;
import integra.ubi.aadhaarpay.R;

import java.util.Objects;
import java.util.regex.Pattern;

public class DeviceUpdation extends AppCompatActivity {

    MaterialButton proceedButton;
    AppCompatEditText accountNoField, mobileNoField, deviceNameField, deviceModelField, aadhaarPart1, aadhaarPart2, aadhaarPart3;
    AppCompatTextView titleText;
    private AppCompatCheckBox consentCheckBox;
    /**
     * Session singleton: submitDetails writes the Aadhaar number to it, and onActivityResult reads
     * the fetched latitude and longitude from it.
     */
    private SessionState dataStore;
    /**
     * A new dialog is made on each showProgress call, so hideProgress can only dismiss the latest
     * one.
     */
    private ProgressDialog progressDialog;
    private NestedScrollView scrollView;
    /**
     * Made in onCreate and used for capture, and in demo mode for the device update request.
     */
    private TransactionHandler tokenHandler;
    AppConfig appConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            appConfig= AppConfig.getInstance();
            dataStore = SessionState.getInstance();
            // FLAG_SECURE blocks screenshots and display on non-secure screens, and is set only
            // when isReady is true.
            if (appConfig.isReady()) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
            }

            setContentView(R.layout.activity_device_mapping);
            scrollView = findViewById(R.id.scrollViewLayout);
            // Touches are dropped while another visible window covers the scroll view.
            scrollView.setFilterTouchesWhenObscured(true);
             final Toolbar topToolbar = findViewById(R.id.toolbar);
                setSupportActionBar(topToolbar);
                // If there is no action bar, requireNonNull throws, and the catch below reports
                // it, leaving the screen half set up.
                Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            AppUtils.setupToolbar(this,topToolbar,true);
            tokenHandler = new TransactionHandler(this);

            // On Android 10 and above the views are set up through the launcher callback
            if (Build.VERSION.SDK_INT >= 29) {
                new AppUtils.RdLauncher(this, new DeviceUpdationRdCallback(this)).launchRdActivity();
            } else {
                initViews();
            }
        } catch (Exception e) {
            CrashReporter.reportException(e);
            AppLogger.printStackTrace(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Memory is checked on every resume, not only on first start.
        AppUtils.checkMemory(this);
    }

    /**
     * Binds every input field and attaches its listeners; validateInputs and submitDetails read
     * these fields, so this must run first.
     */
    final void initViews() {
        aadhaarPart1 = findViewById(R.id.aadhaar1);
        aadhaarPart2 = findViewById(R.id.aadhaar2);
        aadhaarPart3 = findViewById(R.id.aadhaar3);
        accountNoField = findViewById(R.id.account_no_value);
        mobileNoField = findViewById(R.id.mobilno_value);
        deviceNameField = findViewById(R.id.device_name);
        deviceModelField = findViewById(R.id.device_model);
        titleText = findViewById(R.id.title);
        if (appConfig.isHistoryEnabled()) {
            titleText.setText(getResources().getString(R.string.device_update_for_auth_2_5));
        } else {
            titleText.setText(getResources().getString(R.string.device_update_for_auth_2_0));
        }
        // Hides device name and model when SMS is off; validateInputs and submitDetails check the
        // same flag and skip both fields.
        if (!appConfig.isSmsEnabled()) {
            deviceNameField.setVisibility(View.GONE);
            deviceModelField.setVisibility(View.GONE);
        }
        proceedButton = findViewById(R.id.proceed_button);
        consentCheckBox = findViewById(R.id.concent_check);
        // The listener is attached before demo mode calls setChecked(true), so it also receives
        // that programmatic change.
        consentCheckBox.setOnCheckedChangeListener(new DeviceUpdationCheckListener(this));
        if(appConfig.isDemoMode()){
            consentCheckBox.setChecked(true);
            consentCheckBox.setVisibility(View.GONE);
            proceedButton.setText(getResources().getString(R.string.proceed));
            findViewById(R.id.title_line).setVisibility(View.GONE);
        }
        proceedButton.setOnClickListener(new DeviceUpdationProceedClickListener(this));

        // Each watcher gets this activity and is attached to the field named here, as the names
        // stand.
        mobileNoField.addTextChangedListener(new DeviceUpdationAadhaarPart1Watcher(this));
        aadhaarPart1.addTextChangedListener(new DeviceUpdationAadhaarPart2Watcher(this));
        aadhaarPart2.addTextChangedListener(new DeviceUpdationAadhaarPart3Watcher(this));
        aadhaarPart3.addTextChangedListener(new DeviceUpdationAadhaarValidationWatcher(this));
        aadhaarPart2.setOnKeyListener(new DeviceUpdationBackspaceListener (this));
        aadhaarPart3.setOnKeyListener(new DeviceUpdationBackspaceFallbackListener(this));
    }

    /**
     * Checks, in order, the account, the mobile, the device name and model, then Aadhaar, and
     * stops at the first failure with a snackbar and focus on that field.
     */
    private boolean validateInputs(){
        String accNumber = accountNoField.getText().toString();
        if (TextUtils.isEmpty(accNumber)) {
            DialogHelper.showSnackbar(accountNoField, this.getString(R.string.acc_no_mandatory_msg), 0);
            accountNoField.requestFocus();
            return false;
        } else if (Double.parseDouble(accNumber) == 0) {
            DialogHelper.showSnackbar(accountNoField, this.getString(R.string.invalid_acc_no_msg), 0);
            accountNoField.requestFocus();
            return false;
        }

        String mobileNumber = mobileNoField.getText().toString();
        if (TextUtils.isEmpty(mobileNumber)) {
            DialogHelper.showSnackbar(mobileNoField, this.getString(R.string.mob_no_mandatory_msg), 0);
            mobileNoField.requestFocus();
            return false;
        } else if (!Pattern.matches(ValidationPatterns.mobilePattern, mobileNumber)) {
            DialogHelper.showSnackbar(mobileNoField, this.getString(R.string.invalid_mob_no_msg), 0);
            mobileNoField.requestFocus();
            return false;
        }
       if(appConfig.isSmsEnabled()){
           if (TextUtils.isEmpty(deviceNameField.getText().toString())) {
               DialogHelper.showSnackbar(deviceNameField, "Device Name is Mandatory", 0);
               deviceNameField.requestFocus();
               return false;
           }
           if (TextUtils.isEmpty(deviceModelField.getText().toString())) {
               DialogHelper.showSnackbar(deviceModelField, "Device Model is Mandatory", 0);
               deviceModelField.requestFocus();
               return false;
           }
       }

        // Aadhaar is optional: three empty parts pass, while any partial entry (e.g.
        // "1234"+"5678"+"" giving 8 digits) goes to AadhaarValidator.
        String aadhaar = aadhaarPart1.getText().toString() + aadhaarPart2.getText().toString() + aadhaarPart3.getText().toString();
        if (!aadhaar.isEmpty() && !AadhaarValidator.isValid(aadhaar)) {
            aadhaarPart3.requestFocus();
            DialogHelper.showSnackbar(aadhaarPart1,getString(R.string.invalid_aadhaar_msg), 0);
            return false;
        }


        return true;
    }
    /**
     * Shows a progress dialog, then opens the location screen for request code 102, whose result
     * is handled in onActivityResult.
     */
    public void LocationRequest() {
        showProgress();
        Intent intent = new Intent(this, GoogleLocationService.class);
        startActivityForResult(intent, 102);
    }



    protected void showProgress() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.fetch_location_detail_progress));
        // Not cancelable, so only hideProgress removes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    protected void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Paths: silent and compressed fetches a token; silent and demo updates the IMEI manually;
     * silent otherwise starts capture; not silent and demo sends a device update with no PID data;
     * not silent otherwise starts capture.
     */
    final void submitDetails(){
        try {
            if (validateInputs()) {

                // IsoFields are static, so later steps such as GetTokenSuccess read these values
                // without being passed them.
                IsoFields.deviceId = AppUtils.getDeviceId2(this);
                IsoFields.accountNo = accountNoField.getText().toString();
                IsoFields.mobileNo = mobileNoField.getText().toString();
                IsoFields.aadhaarNo = aadhaarPart1.getText().toString() + aadhaarPart2.getText().toString() +aadhaarPart3.getText().toString();

                if(appConfig.isSmsEnabled()){
                    IsoFields.deviceName = deviceNameField.getText().toString();
                    IsoFields.deviceModel = deviceModelField.getText().toString();
                }

                // Stored even when empty, since Aadhaar is optional.
                dataStore.setAadhaarOrAccountNo(IsoFields.aadhaarNo);
                if (appConfig.isSilent()) {
                    if (appConfig.isCompressed()) {
                        new IposWebserviceHandler(this).fetchToken();
                    } else if(appConfig.isDemoMode()){
                        new IposWebserviceHandler(this).updateImeiManually(IsoFields.accountNo, IsoFields.mobileNo, IsoFields.aadhaarNo);
                    }
                    else {
                        tokenHandler.startCapture();
                    }
                } else {
                    if(appConfig.isDemoMode()){
                        // The cast sets the parameter type for the null argument.
                        tokenHandler.sendDeviceUpdateRequest((PidData) null);
                    }
                    else
                        tokenHandler.startCapture();
                }

            }
        }catch (Exception ex) {
            CrashReporter.reportException(ex);
            CrashReporter.reportMessage(ex.getMessage());
            AppLogger.printStackTrace(ex);
            DialogHelper.createPositiveDialog(this,getString(R.string.exception), getString(R.string.error_occ_in_dev_mapping) +"\n"+ex.getMessage(),getString(R.string.ok), new DeviceUpdationSubmitErrorListener(this), DialogHelper.defaultIconRes).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item) {
        // The home arrow closes the screen before the superclass handles the item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Carries on from the IsoFields values stored by submitDetails: demo mode updates the IMEI
     * manually, and otherwise capture starts.
     */
    public void GetTokenSuccess() {
        try {
            if (appConfig.isDemoMode()) {
                new IposWebserviceHandler(this).updateImeiManually(IsoFields.accountNo, IsoFields.mobileNo, IsoFields.aadhaarNo);
            } else {
                tokenHandler.startCapture();
            }
        } catch (Exception ex) {
            CrashReporter.reportException(ex);
            CrashReporter.reportMessage(ex.getMessage());
            AppLogger.printStackTrace(ex);
            DialogHelper.createPositiveDialog(this,getString(R.string.exception_occured), ex.getMessage(),getString(R.string.ok), new DeviceUpdationTokenErrorListener(this), DialogHelper.defaultIconRes).show();
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 102: location fetch started by LocationRequest()
        if (requestCode == 102) {
            try {
                // The progress dialog is hidden whatever the result, so a cancelled or failed
                // fetch does not leave the screen blocked.
                hideProgress();
                // Needs RESULT_OK, extras and status "done"; if the "status" extra is missing,
                // equals is called on null and the catch below closes the screen.
                if (resultCode == Activity.RESULT_OK && data.getExtras() != null && data.getStringExtra("status").equals("done")) {
                    // The location screen can finish as "done" but still leave either coordinate
                    // empty, so a retry/cancel dialog is offered instead of submitting.
                    if(TextUtils.isEmpty(dataStore.getLatitude()) || TextUtils.isEmpty(dataStore.getLongitude())){
                        DialogHelper.createTwoButtonDialog(this, getString(R.string.error_in_fetch_loc), getString(R.string.location_is_null), getString(R.string.retry),getString(R.string.cancel), new DeviceUpdationLocationRetryListener(this), new DeviceUpdationLocationCancelListener(this), DialogHelper.defaultIconRes).show();

                    }
                    else {
                        // With both coordinates present, the normal validate-and-submit path runs.
                        submitDetails();
                    }
                }
            } catch (Exception e) {
                AppLogger.printStackTrace(e);
                CrashReporter.reportException(e);
                finish();
            }
        }
    }
}
