/*
 * Android screen shown after login that displays either merchant details or the logged-in
 * operator's details from a GetInformationResp passed in the launching intent, and decides how
 * that user must authenticate. onCreate finds the operator whose user name equals the session
 * login id and hands it to populateDetails, which picks the merchant or operator view, trims the
 * home grid for non-default operators and sets the password field, the kiosk flag and the authType
 * field. The kiosk flag lives in the shared SessionState and is written in several places in
 * order, so its final value is whatever the last step set. LocationRequest opens
 * GoogleLocationService with request code 102, and onActivityResult waits for a "done" status and
 * non-empty coordinates before proceedToNextStep starts capture, merchant authentication or the
 * home screen.
 */
package integra.itransaction.ipay.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.handlers.IposWebserviceHandler;
import integra.itransaction.ipay.handlers.TransactionHandler;
import integra.itransaction.ipay.model.GridViewList;
import integra.itransaction.ipay.model.ipos_pojo.GetInformationResp;
import integra.itransaction.ipay.model.ipos_pojo.OPERATORLIST;
import integra.itransaction.ipay.preferences.SessionState;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import java.util.ArrayList;

/**
 * Click, check and navigation handling lives in separate listener classes, each built with this
 * activity so they can call back into its public methods.
 */
public class MerchantDetailsWithOperatorList extends LoginBaseActivity {
    TransactionHandler merchantHandler;
    IposWebserviceHandler operatorHandler;
    protected Toast toast;
    private ProgressDialog progressDialog;
    /**
     * Set in populateDetails from the operator's auth type: false for "A", true for "P" and "AP";
     * any other code leaves it false.
     */
    boolean passwordRequired = false;
    NestedScrollView scrollView;
    AppConfig appSession;
    SessionState merchantSession;
    GetInformationResp getInformationResp;
    AppCompatCheckBox consentCheckBox;
    MaterialButton authenticateButton;
    /**
     * Stays null until populateDetails runs; proceedToNextStep compares it to "P" whenever kiosk
     * mode is off, so that path relies on populateDetails having been reached.
     */
    private String authType;

    private BottomNavigationView.OnNavigationItemSelectedListener mNavigationListener = new MerchantDetailsWithOperatorListNavigationListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            appSession = AppConfig.getInstance();
            merchantSession = SessionState.getInstance();

            // FLAG_SECURE stops screenshots and display on non-secure screens while the window
            // shows merchant data, but only once the app config reports ready.
            if (appSession.isReady()) {
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE);
            }

            setContentView(R.layout.activity_merchant_detail_with_operator_list);
            scrollView = findViewById(R.id.scrollViewLayout);
            scrollView.setFilterTouchesWhenObscured(true);
            // handling filter touch

            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayShowTitleEnabled(false);
            AppUtils.setupToolbar(this, toolbar, false);
            merchantHandler = new TransactionHandler(this);
            operatorHandler = new IposWebserviceHandler(this);
            // The whole server response arrives as a Serializable intent extra under the key
            // "mGetInformationResp"; a missing extra yields null and leads to the error dialog
            // below.
            getInformationResp = (GetInformationResp) getIntent().getSerializableExtra("mGetInformationResp");

            if (getInformationResp != null) {

                // Any merchant type other than "Individual", compared ignoring case, turns kiosk
                // mode off here; populateDetails may switch it back on from the operator's auth
                // type.
                if (!getInformationResp.getMERCHANTTYPE().equalsIgnoreCase("Individual")) {
                   merchantSession.setKioskMode(false);
                }
                // Operators are matched only when receipts are enabled. The user name comparison
                // is case-sensitive, and the loop stops at the first match, so a duplicate user
                // name later in the list is ignored. With no match, populateDetails never runs,
                // leaving the buttons without listeners and authType null.
                if(appSession.isReceiptEnabled()) {
                    String userName = merchantSession.getLoginId();
                    for (OPERATORLIST id : getInformationResp.getOPERATORLIST()) {

                        if (id.getUserName().equals(userName)) {
                            merchantSession.setOperator(id);
                            populateDetails(id);
                            break;
                        }
                    }
                }
            } else {
                // A missing response cannot be shown, so the user gets a single-button dialog
                // whose listener decides what happens next.
                DialogHelper.createPositiveDialog(MerchantDetailsWithOperatorList.this, getString(R.string.merc_detail_fail_title), getString(R.string.merc_detail_null_improper), getString(R.string.ok), new MerchantDetailsWithOperatorListMissingInfoListener(this), DialogHelper.defaultIconRes).show();
            }

        } catch (Exception e) {
            // Any exception during setup, including an unknown auth type reaching the switch in
            // populateDetails as null, ends here and is logged, reported and shown with its
            // message.
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createPositiveDialog(MerchantDetailsWithOperatorList.this, getString(R.string.oops_went_wrong), getString(R.string.exception_occured_in_loading_app_data) + "\n" + e.getMessage(), getString(R.string.ok), new MerchantDetailsWithOperatorListLoadErrorListener(this), DialogHelper.defaultIconRes).show();

        }
    }

    /**
     * Fills the screen for one operator entry and sets the session state that proceedToNextStep
     * reads later. Both the merchant and operator label sets are filled every time; only the
     * visibility of their containers changes.
     */
    private void populateDetails(OPERATORLIST operatorList) {
        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mNavigationListener);

        LinearLayoutCompat mMerchantInfo = findViewById(R.id.merchant_info);
        LinearLayoutCompat mOperatorInfo = findViewById(R.id.operator_info);
        LinearLayoutCompat mConcentLayout = findViewById(R.id.consent_layout);
        AppCompatTextView mLoginTitle = findViewById(R.id.login_title);
        AppCompatTextView merchantTypeLabel = findViewById(R.id.label_merchant_type);
        merchantTypeLabel.setText(R.string.merc_type);
        AppCompatTextView merchantNameLabel = findViewById(R.id.label_merchant_name);
        merchantNameLabel.setText(getString(R.string.merchant_name_lable));
        AppCompatTextView merchantIdLabel = findViewById(R.id.label_merchant_id);
        merchantIdLabel.setText(getString(R.string.mid));
        AppCompatTextView merchantLocation = findViewById(R.id.label_merchant_location);
        merchantLocation.setText(getString(R.string.location));
        AppCompatTextView outletNameLabel = findViewById(R.id.label_outlet_name);
        outletNameLabel.setText(getString(R.string.outlet_name_2));
        AppCompatTextView outletAddressLabel = findViewById(R.id.label_outlet_address);
        outletAddressLabel.setText(R.string.outlet_add_1);

        final AppCompatTextView merchantType = findViewById(R.id.merchant_type);
        final AppCompatTextView merchantName = findViewById(R.id.merchant_name);
        final AppCompatTextView merchantId = findViewById(R.id.merchant_id);
        AppCompatTextView merchantLocationName = findViewById(R.id.merchant_location);
        final AppCompatTextView outletName = findViewById(R.id.outlet_name);
        final AppCompatTextView outletAddress = findViewById(R.id.outlet_address);


        AppCompatTextView operatorNameLabel = findViewById(R.id.label_operator_name);
        operatorNameLabel.setText("Operator Name");
        AppCompatTextView operatorLable = findViewById(R.id.label_operator_Id);
        operatorLable.setText("Operator Id");
        AppCompatTextView operatorUserLable = findViewById(R.id.label_operator_user_id);
        operatorUserLable.setText("Operator User Id");
        AppCompatTextView outleAddresslable = findViewById(R.id.label_outlet_add);
        outleAddresslable.setText("Oulet Address");
        AppCompatTextView outleCodeLable = findViewById(R.id.label_outlet_code);
        outleCodeLable.setText("Outlet Id");
        final AppCompatTextView operatorName = findViewById(R.id.operator_name);
        final AppCompatTextView operatorId = findViewById(R.id.operator_Id);
        final AppCompatTextView operatorUserId = findViewById(R.id.operator_user_id);
        final AppCompatTextView outletAdd = findViewById(R.id.outlet_add);
        final AppCompatTextView outletCode = findViewById(R.id.outlet_code);
        MaterialButton forgotPassword = findViewById(R.id.forgot_password);
        forgotPassword.setOnClickListener(new MerchantDetailsWithOperatorListForgotPasswordListener(this));


        final TextInputLayout passwordTextInput = findViewById(R.id.password_text_input);
        final AppCompatEditText taskNameEditText = findViewById(R.id.password);


        // An IsDefault of exactly "1" marks the merchant's own login, which sees merchant data and
        // the full menu from setHomeMenuList; every other operator sees operator data and a
        // reduced menu.
        if (operatorList.getIsDefault().equals("1")) {
            mMerchantInfo.setVisibility(View.VISIBLE);
            mOperatorInfo.setVisibility(View.GONE);
            mLoginTitle.setText(R.string.merc_details);

            merchantType.setText(getInformationResp.getMERCHANTTYPE());
            merchantName.setText(getInformationResp.getMERCHANTNAME());
            merchantId.setText(getInformationResp.getMERCHANTID());
            merchantLocationName.setText(getInformationResp.getMERCHANTADDRESS());
            outletName.setText(getInformationResp.getOUTLETNAME());
            outletAddress.setText(getInformationResp.getOUTLETADDRESS());
            merchantSession.setGridItems(setHomeMenuList());
        } else {
            mMerchantInfo.setVisibility(View.GONE);
            mOperatorInfo.setVisibility(View.VISIBLE);
            mLoginTitle.setText("Operator Details");

            operatorName.setText(operatorList.getName());
            operatorId.setText(operatorList.getUserName());
            operatorUserId.setText(operatorList.getOperatorUserID());
            outletAdd.setText(getInformationResp.getOUTLETADDRESS());
            outletCode.setText(operatorList.getOutletID());

            // Builds the reduced menu from whatever the session already holds, dropping only tiles
            // named "Operator Management", "Merchant Profile" and "Device Management" and keeping
            // the rest in order. For example, five stored tiles including "Merchant Profile" and
            // "Device Management" leave three. An empty session list stays empty.
            ArrayList<GridViewList> mGridArrayList = new ArrayList<>();
            for (int i = 0; i < merchantSession.getGridItems().size(); i++) {
                switch (merchantSession.getGridItems().get(i).getGridViewName()) {

                    case "Operator Management":
                        break;
                    case "Merchant Profile":
                        break;
                    case "Device Management":
                        break;
                    default:
                        mGridArrayList.add(merchantSession.getGridItems().get(i));
                        break;
                }
            }
            merchantSession.setGridItems(mGridArrayList);
        }

        authType = operatorList.getAuthType();

        // "A" means no password with kiosk on, "P" means password with kiosk off, and "AP" means
        // password with kiosk on. Another string changes nothing here; a null value makes the
        // String switch throw a NullPointerException, which is caught in onCreate.
        switch (authType) {
            case "A":
                passwordRequired = false;
                passwordTextInput.setVisibility(View.GONE);
                merchantSession.setKioskMode(true);
                break;
            case "P":
                passwordRequired = true;
                passwordTextInput.setVisibility(View.VISIBLE);
                merchantSession.setKioskMode(false);
                break;
            case "AP":
                passwordRequired = true;
                passwordTextInput.setVisibility(View.VISIBLE);
                merchantSession.setKioskMode(true);
                break;
        }
        authenticateButton = findViewById(R.id.authenticate);
        consentCheckBox = findViewById(R.id.concent_check);
        consentCheckBox.setOnCheckedChangeListener(new MerchantDetailsWithOperatorListCheckedListener(this));

        // Without kiosk mode no consent is needed, so the consent row is hidden and the button is
        // enabled at once as a "proceed" button instead of waiting for the checkbox listener.
        if (!merchantSession.isKioskMode()) {
            mConcentLayout.setVisibility(View.GONE);
            consentCheckBox.setVisibility(View.GONE);
            authenticateButton.setEnabled(true);
            authenticateButton.setText(getString(R.string.proceed));
            authenticateButton.setTextColor(Color.parseColor("#ffffff"));
        }

        // Runs after the auth-type switch and overrides it: with retry disabled, kiosk mode is
        // forced off even for "A" or "AP", so proceedToNextStep will not start capture. It also
        // hides the title line and the checkbox and enables the button.
        if(!appSession.isRetryEnabled()){
            merchantSession.setKioskMode(false);
            LinearLayoutCompat mLayoutTiltle = findViewById(R.id.title_line);
            mLayoutTiltle.setVisibility(View.GONE);
            consentCheckBox.setVisibility(View.GONE);
            authenticateButton.setEnabled(true);
            authenticateButton.setText(getString(R.string.proceed));
            authenticateButton.setTextColor(Color.parseColor("#ffffff"));

        }

        // The listener gets the password field so it can read what the user typed when the button
        // is pressed.
        authenticateButton.setOnClickListener(new MerchantDetailsWithOperatorListAuthenticateListener(this, taskNameEditText));
    }

    /**
     * Finishing after starting HomeScreen removes this screen from the back stack, so Back on the
     * home screen does not return here.
     */
    public void mShowTransactionMode() {
        try {

            Intent intent = new Intent(MerchantDetailsWithOperatorList.this, HomeScreen.class);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            showErrorDialog(getString(R.string.exception), getString(R.string.exception_occured_in_show_txn_mode) + "\n" + e.getMessage());
        }
    }

    /**
     * Each call replaces the stored toast reference with the newest one.
     */
    public void showToast(String message) {
        toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Back is routed here, so leaving this screen always goes through an exit-or-cancel
     * confirmation whose two listeners decide the outcome.
     */
    public void exitApplication() {

        try {
            DialogHelper.createTwoButtonDialog(MerchantDetailsWithOperatorList.this, getString(R.string.exit_app), getString(R.string.exit_app_msg), getString(R.string.exit), getString(R.string.cancel), new MerchantDetailsWithOperatorListExitConfirmListener(this), new MerchantDetailsWithOperatorListExitCancelListener(this), DialogHelper.defaultIconRes).show();

        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            showErrorDialog(getString(R.string.exception), e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Memory is checked on every return to the foreground, not just on first launch.
        AppUtils.checkMemory(MerchantDetailsWithOperatorList.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // With auto-print on, coming back to this screen from another activity closes it instead
        // of showing it again.
        if (merchantSession.isAutoPrint())
            finish();
    }

    @Override
    public void onDestroy() {
        // The debug log runs before super.onDestroy; an exception from either is reported and
        // shown as a dialog.
        try {
            AppLogger.logDebug("disconnectDevice ");
            super.onDestroy();
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            showErrorDialog(getString(R.string.exception), getString(R.string.exception_occured_in_on_activity_result) + "\n" + e.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        exitApplication();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 102 is the request code used by LocationRequest. The progress dialog is hidden first so
        // it closes whatever the result; a cancelled result or one without extras does nothing
        // further.
        if (requestCode == 102) {
            try {
                hideProgressDialog();
                if (resultCode == RESULT_OK && data.getExtras() != null) {
                    String status = data.getStringExtra("status");
                    // Only a status of exactly "done" goes on; any other value returns silently. A
                    // missing status throws, and the catch below closes the screen.
                    if (!status.equals("done")) return;

                    // Both latitude and longitude must be non-empty before
                    // continuing. Otherwise the user can retry the location request or close the
                    // screen.
                    if (TextUtils.isEmpty(merchantSession.getLatitude()) || TextUtils.isEmpty(merchantSession.getLongitude())) {
                        DialogHelper.createTwoButtonDialog(MerchantDetailsWithOperatorList.this, getString(R.string.error_in_fetch_loc), getString(R.string.location_is_null), getString(R.string.retry), getString(R.string.cancel), new MerchantDetailsWithOperatorListLocationRetryListener(this), new MerchantDetailsWithOperatorListLocationCancelListener(this), DialogHelper.defaultIconRes).show();
                    } else {

                        proceedToNextStep();
                    }
                }
            } catch (Exception exception) {
                AppLogger.printStackTrace(exception);
                CrashReporter.reportException(exception);
                finish();
            }

        }
    }


    /**
     * The flag is passed as an extra so the about screen knows whether server configuration is
     * enabled.
     */
    public void callAboutApplication(boolean val) {
        Intent intent = new Intent(MerchantDetailsWithOperatorList.this, AboutApplicationActivity.class);
        intent.putExtra("isServerConfigurationEnabled", val);
        startActivity(intent);
    }



    /**
     * The progress dialog opened here is closed in onActivityResult when code 102 returns.
     */
    public void LocationRequest() {
        showProgressDialog();
        Intent authIntent = new Intent(MerchantDetailsWithOperatorList.this, GoogleLocationService.class);
        startActivityForResult(authIntent, 102);
    }

    protected void showProgressDialog() {
        // Not cancelable, so the user cannot dismiss it while the location result is pending.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.fetch_location_detail_progress));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    protected void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Picks the step after a location fix. Kiosk mode starts capture; otherwise auth type "P"
     * calls authenticateMerchant with two empty strings, and any other type goes straight to the
     * home screen. For example, "AP" with retry disabled has kiosk off and is not "P", so it opens
     * HomeScreen without capture. Exceptions are logged and reported but not shown, so the screen
     * stays open.
     */
    protected void proceedToNextStep() {

        try {

            if (merchantSession.isKioskMode()) {
                merchantHandler.startCapture();

            } else {
                if(authType.equals("P")) {
                    operatorHandler.authenticateMerchant("","");
                } else {
                    mShowTransactionMode();
                }
            }

        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        }
    }

}
