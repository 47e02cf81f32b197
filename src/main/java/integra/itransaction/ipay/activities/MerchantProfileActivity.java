/*
 * Displays one merchant's profile, read from an OUTPUT array that the launching Intent carries
 * under the "output" key. onCreate secures the window, sets up the toolbar and starts the
 * inherited session timer. It then calls hasSessionTimedOut to look up every value view and
 * showExpiredDialog to fill them, in that order because filling writes into the bound fields. Each
 * field follows the same rule: a missing value, or the text "null" in any case, is shown as -NA-,
 * and the aadhaar value is masked down to its last four characters. An empty array shows a toast
 * and closes the screen, and any exception during setup shows an error dialog whose OK button
 * closes it.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.model.mms_pojo.merchant_profile.OUTPUT;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.security.SessionTimer;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

/**
 * Extends SessionTimer, which supplies sessionStartTime, getCurrentTime and startTimer. Both
 * onCreate and onResume set the start time and call startTimer with this activity.
 */
public class MerchantProfileActivity extends SessionTimer {

    /**
     * Read only in onCreate, where it decides whether FLAG_SECURE is applied to the window.
     */
    private AppConfig appConfig;
    NestedScrollView scrollView;
    /**
     * Nineteen value views, one per profile field. They stay null until hasSessionTimedOut assigns
     * them, so showExpiredDialog must run after it.
     */
    AppCompatTextView merchantNameValue, merchantIdValue, merchantAadhaarValue, merchantActNoValue, ifscValue, mccValue, merchantCategoryValue, merchantAddressValue, merchantStateValue, merchantDistrictValue, merchantCityValue, merchantPincodeValue, merchantMobileNoValue, businessNameValue, businessAddressValue, businessPincodeValue, businessPanValue, businessVolumeValue, establishYearValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            appConfig=AppConfig.getInstance();
            // FLAG_SECURE is set only when AppConfig reports ready. The flag keeps the window's
            // content out of screenshots and off non-secure displays, which covers the account and
            // identity numbers shown here.
            if (appConfig.isReady()) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE);
            }
            setContentView(R.layout.activity_merchant_profile);
            scrollView = findViewById(R.id.scrollViewLayout);
            // With this set, touches on the scroll view are discarded while another visible window
            // overlaps it, so taps cannot reach it through an overlay.
            scrollView.setFilterTouchesWhenObscured(true);

            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // getSupportActionBar can return null, so the up arrow and the hidden title are only
            // configured when a bar exists.
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
            integra.itransaction.ipay.utils.AppUtils.setupToolbar(this, toolbar, true);

            // The session clock is started before any profile data is shown, and onResume sets it
            // again when the screen returns.
            sessionStartTime = getCurrentTime();
            startTimer(this);
            AppLogger.logInfo("***** Timer ***** Start ***** Merchant Profile.onCreate ***** " + sessionStartTime);
            // Every lookup must happen before the next call, because each setText there writes
            // into a field assigned here.
            hasSessionTimedOut();

            showExpiredDialog();
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createPositiveDialog(this, getString(R.string.oops_went_wrong), getString(R.string.exception_occured) + e.getMessage(), getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    DialogHelper.dismissDialog();
                    // OK both dismisses the dialog and closes the activity, because a screen whose
                    // setup failed is not left open.
                    finish();
                }
            }, DialogHelper.defaultIconRes).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When checkMemory returns true, the method returns before the timer restart, and
        // sessionStartTime keeps its old value.
        if (AppUtils.checkMemory(this)) return;
        // On first launch this runs right after onCreate, so the start time recorded there is
        // replaced by a slightly later one.
        sessionStartTime = getCurrentTime();
        startTimer(MerchantProfileActivity.this);
        AppLogger.logInfo("***** Timer ***** Start ***** Merchant Profile.onResume ***** " + sessionStartTime);
    }

    // Binds the profile views
    private void hasSessionTimedOut() {
        // Looks up the same scroll view that onCreate already found and sets the same touch filter
        // on it again, so the outcome is unchanged.
        scrollView = findViewById(R.id.scrollViewLayout);
        scrollView.setFilterTouchesWhenObscured(true);
        // findViewById searches the layout set by setContentView in onCreate. It returns null for
        // any id that layout does not contain.
        merchantNameValue = findViewById(R.id.merchant_name_value);
        merchantIdValue = findViewById(R.id.merchant_id_value);
        merchantAadhaarValue = findViewById(R.id.merchant_aadhaar_value);
        merchantActNoValue = findViewById(R.id.merchant_act_no_value);
        ifscValue = findViewById(R.id.ifsc_value);
        mccValue = findViewById(R.id.mcc_value);
        merchantCategoryValue = findViewById(R.id.merchant_category_value);
        merchantAddressValue = findViewById(R.id.merchant_address_value);
        merchantStateValue = findViewById(R.id.merchant_state_value);
        merchantDistrictValue = findViewById(R.id.merchant_district_value);
        merchantCityValue = findViewById(R.id.merchant_city_value);
        merchantPincodeValue = findViewById(R.id.merchant_pincode_value);
        merchantMobileNoValue = findViewById(R.id.merchant_mobile_no_value);
        businessNameValue = findViewById(R.id.business_name_value);
        businessAddressValue = findViewById(R.id.business_address_value);
        businessPincodeValue = findViewById(R.id.business_pincode_value);
        businessPanValue = findViewById(R.id.business_pan_value);
        businessVolumeValue = findViewById(R.id.business_volume_value);
        establishYearValue = findViewById(R.id.establish_year_value);

    }

    // Fills the profile views from the "output" extra; missing or "null" values show -NA-
    private void showExpiredDialog() {
        // The cast requires the extra to be an OUTPUT array. getSerializableExtra returns null
        // when the key is absent, and the length check below would then throw into onCreate's
        // catch.
        OUTPUT[] merchantProfile = (OUTPUT[]) getIntent().getSerializableExtra("output");
        // Only record 0 is displayed, and any further records are ignored. A zero-length array
        // goes to the else branch at the end.
        if (merchantProfile.length > 0) {
            // MERCHANT NAME
            String merchantName = merchantProfile[0].getName();
            // Rule used for every field below: TextUtils.isEmpty treats both null and "" as
            // missing. equalsIgnoreCase also matches the literal text "null", "NULL" and so on.
            // All three cases show -NA-.
            if (!TextUtils.isEmpty(merchantName)) {
                if (merchantName.equalsIgnoreCase("null")){
                    merchantNameValue.setText("-NA-");
                }else{
                    merchantNameValue.setText(merchantName);
                }
            } else {
                merchantNameValue.setText("-NA-");
            }

            // MERCHANT ID
            String merchantId = merchantProfile[0].getMerchantid();
            if (!TextUtils.isEmpty(merchantId)) {
                if (merchantId.equalsIgnoreCase("null")){
                    merchantIdValue.setText("-NA-");
                }else{
                    merchantIdValue.setText(merchantId);
                }
            } else {
                merchantIdValue.setText("-NA-");
            }

            // MERCHANT AADHAAR
            String aadhaarNo = merchantProfile[0].getAadhaarnumber();
            if (!TextUtils.isEmpty(aadhaarNo)) {
                if (aadhaarNo.equalsIgnoreCase("null")){
                    merchantAadhaarValue.setText("-NA-");
                }else{
                    // Keeps only the last four characters behind a fixed mask, e.g. "123456789012"
                    // becomes "XXXX XXXX 9012". A value shorter than four characters makes
                    // substring throw StringIndexOutOfBoundsException, which is caught in
                    // onCreate.
                    String last4Digits=aadhaarNo.substring(aadhaarNo.length() - 4);
                    String aadhaarNoMasked = "XXXX XXXX " + last4Digits;
                    merchantAadhaarValue.setText(aadhaarNoMasked);
                }
            } else {
                merchantAadhaarValue.setText("-NA-");
            }

            // MERCHANT ACCOUNT NUMBER
            String merchantActNo = merchantProfile[0].getAccountnumber();
            if (!TextUtils.isEmpty(merchantActNo)) {
                if (merchantActNo.equalsIgnoreCase("null")){
                    merchantActNoValue.setText("-NA-");
                }else{
                    // Unlike the aadhaar value, the account number is shown exactly as received.
                    merchantActNoValue.setText(merchantActNo);
                }
            } else {
                merchantActNoValue.setText("-NA-");
            }

            // MERCHANT IFSC CODE
            String merchantIfsc = merchantProfile[0].getBankifsccode();
            if (!TextUtils.isEmpty(merchantIfsc)) {
                if (merchantIfsc.equalsIgnoreCase("null")){
                    ifscValue.setText("-NA-");
                }else{
                    ifscValue.setText(merchantIfsc);
                }
            } else {
                ifscValue.setText("-NA-");
            }

            // MERCHANT MCC CODE
            String merchantMcc = merchantProfile[0].getMcccode();
            if (!TextUtils.isEmpty(merchantMcc)) {
                if (merchantMcc.equalsIgnoreCase("null")){
                    mccValue.setText("-NA-");
                }else{
                    mccValue.setText(merchantMcc);
                }
            } else {
                mccValue.setText("-NA-");
            }

            // MERCHANT CATEGORY
            String merchantCategory = merchantProfile[0].getMerchantcategory();
            if (!TextUtils.isEmpty(merchantCategory)) {
                if (merchantCategory.equalsIgnoreCase("null")){
                    merchantCategoryValue.setText("-NA-");
                }else{
                    merchantCategoryValue.setText(merchantCategory);
                }
            } else {
                merchantCategoryValue.setText("-NA-");
            }

            // ADDRESS
            String merchantAddress = merchantProfile[0].getAddress();
            // Address parts are shown as separate fields with no joining or formatting, so each
            // one independently falls back to -NA-.
            if (!TextUtils.isEmpty(merchantAddress)) {
                if (merchantAddress.equalsIgnoreCase("null")){
                    merchantAddressValue.setText("-NA-");
                }else{
                    merchantAddressValue.setText(merchantAddress);
                }
            } else {
                merchantAddressValue.setText("-NA-");
            }

            // STATE
            String merchantState = merchantProfile[0].getState();
            if (!TextUtils.isEmpty(merchantState)) {
                if (merchantState.equalsIgnoreCase("null")){
                    merchantStateValue.setText("-NA-");
                }else{
                    merchantStateValue.setText(merchantState);
                }
            } else {
                merchantStateValue.setText("-NA-");
            }

            // DISTRICT
            String merchantDistrict = merchantProfile[0].getDistrict();
            if (!TextUtils.isEmpty(merchantDistrict)) {
                if (merchantDistrict.equalsIgnoreCase("null")){
                    merchantDistrictValue.setText("-NA-");
                }else{
                    merchantDistrictValue.setText(merchantDistrict);
                }
            } else {
                merchantDistrictValue.setText("-NA-");
            }

            // CITY
            String merchantCity = merchantProfile[0].getCity();
            if (!TextUtils.isEmpty(merchantCity)) {
                if (merchantCity.equalsIgnoreCase("null")){
                    merchantCityValue.setText("-NA-");
                }else{
                    merchantCityValue.setText(merchantCity);
                }
            } else {
                merchantCityValue.setText("-NA-");
            }

            // PINCODE
            String merchantPincode = merchantProfile[0].getPincode();
            if (!TextUtils.isEmpty(merchantPincode)) {
                if (merchantPincode.equalsIgnoreCase("null")){
                    merchantPincodeValue.setText("-NA-");
                }else{
                    merchantPincodeValue.setText(merchantPincode);
                }
            } else {
                merchantPincodeValue.setText("-NA-");
            }

            // MOBILE NUMBER
            String merchantMobileNo = merchantProfile[0].getMobile();
            if (!TextUtils.isEmpty(merchantMobileNo)) {
                if (merchantMobileNo.equalsIgnoreCase("null")){
                    merchantMobileNoValue.setText("-NA-");
                }else{
                    merchantMobileNoValue.setText(merchantMobileNo);
                }
            } else {
                merchantMobileNoValue.setText("-NA-");
            }

            // BUSINESS NAME
            String businessName = merchantProfile[0].getBusinessname();
            if (!TextUtils.isEmpty(businessName)) {
                if (businessName.equalsIgnoreCase("null")){
                    businessNameValue.setText("-NA-");
                }else{
                    businessNameValue.setText(businessName);
                }
            } else {
                businessNameValue.setText("-NA-");
            }

            // BUSINESS ADDRESS
            String postalAddress = merchantProfile[0].getBusinessaddress();
            if (!TextUtils.isEmpty(postalAddress)) {
                if (postalAddress.equalsIgnoreCase("null")){
                    businessAddressValue.setText("-NA-");
                }else{
                    businessAddressValue.setText(postalAddress);
                }
            } else {
                businessAddressValue.setText("-NA-");
            }

            // BUSINESS ADDRESS PINCODE
            String businessPincode = merchantProfile[0].getBusinesspincode();
            if (!TextUtils.isEmpty(businessPincode)) {
                if (businessPincode.equalsIgnoreCase("null")){
                    businessPincodeValue.setText("-NA-");
                }else{
                    businessPincodeValue.setText(businessPincode);
                }
            } else {
                businessPincodeValue.setText("-NA-");
            }

            // PAN NUMBER
            String businessPan = merchantProfile[0].getBusinesspannumber();
            if (!TextUtils.isEmpty(businessPan)) {
                if (businessPan.equalsIgnoreCase("null")){
                    businessPanValue.setText("-NA-");
                }else{
                    businessPanValue.setText(businessPan);
                }
            } else {
                businessPanValue.setText("-NA-");
            }

            // BUSINESS VOLUME
            String annualVolume = merchantProfile[0].getBusinessvolume();
            if (!TextUtils.isEmpty(annualVolume)) {
                if (annualVolume.equalsIgnoreCase("null")){
                    businessVolumeValue.setText("-NA-");
                }else{
                    businessVolumeValue.setText(annualVolume);
                }
            } else {
                businessVolumeValue.setText("-NA-");
            }

            // ESTABLISHED YEAR
            String establishedYear = merchantProfile[0].getBusinessestablishmentyear();
            if (!TextUtils.isEmpty(establishedYear)) {
                if (establishedYear.equalsIgnoreCase("null")){
                    establishYearValue.setText("-NA-");
                }else{
                    establishYearValue.setText(establishedYear);
                }
            } else {
                establishYearValue.setText("-NA-");
            }

        } else {
            // Reached only when the array has no records. The toast text is fixed English rather
            // than a string resource, and finish closes the screen without showing anything.
            Toast.makeText(this, "Parsing Failed or Improper Response", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow has the id android.R.id.home and just closes this screen. The
        // super call still runs, and its result is returned.
        if (id == android.R.id.home) {
            finish();

        }
        return super.onOptionsItemSelected(item);
    }

}
