/*
 * Builds a merchant registration request from values captured on the onboarding activity and hands
 * it to the onboarding handler. onPreExecute shows a non-cancellable progress dialog.
 * doInBackground then assembles a list of name/value fields off the UI thread and serializes the
 * request to JSON with Gson. onPostExecute closes the dialog and either passes that JSON to a new
 * OnboardingHandler or shows an error dialog. Which fields are included depends on the
 * FieldsRequired visibility flags and a few app config switches; several fields are always sent.
 */
package integra.itransaction.ipay.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;

import integra.itransaction.ipay.handlers.OnboardingHandler;
import integra.itransaction.ipay.application.SessionStore;
import integra.itransaction.ipay.model.mms_pojo.FieldsRequired;
import integra.itransaction.ipay.model.mms_pojo.MerchantRegistrationRequest;
import integra.itransaction.ipay.model.mms_pojo.RegisterValues;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import java.util.ArrayList;
import java.util.List;

class MerchantRegistrationTask2 extends AsyncTask<String, String, Boolean> {

    /**
     * Created in onPreExecute; the progress and result callbacks assume it already exists, so the
     * task must be started with execute.
     */
    public ProgressDialog progressDialog;
    /**
     * Stays empty unless building the request throws. In that case it holds the localized
     * exception label, a newline and the exception message, and it is shown in the failure dialog.
     */
    public String errorMessage = "";
    /**
     * Holds the serialized request JSON produced by registerMerchant, not a reply. This string is
     * what registerProfile receives.
     */
    public String registrationResponse = "";
    public boolean pending = false;
    final MerchantOnBoarding_New activity;
    final FieldsRequired fieldsRequired;
    final String businessVolume;
    /**
     * Expected to be 1, 2 or 3, which the gender field turns into M, F or O.
     */
    final int genderCode;
    final String title;
    /**
     * hasAccount and newAccount are always sent, as the text true or false, whatever the
     * visibility flags say.
     */
    final boolean hasAccount;
    final boolean newAccount;
    /**
     * Used as the title of the failure dialog when building the request fails.
     */
    final String errorTitle;

    /**
     * Captures only the values not read from the activity. Everything else is read from activity
     * fields when the background work runs, so those fields must be filled before execute is
     * called.
     */
    MerchantRegistrationTask2(MerchantOnBoarding_New activity, FieldsRequired fieldsRequired, String businessVolume, int genderCode, String title, boolean hasAccount, boolean newAccount, String errorTitle) {
        super();
        this.activity = activity;
        this.fieldsRequired = fieldsRequired;
        this.businessVolume = businessVolume;
        this.genderCode = genderCode;
        this.title = title;
        this.hasAccount = hasAccount;
        this.newAccount = newAccount;
        this.errorTitle = errorTitle;
    }

    @Override
    protected void onPreExecute() {
        // The activity is the dialog's context. setCancelable(false) stops back presses from
        // dismissing the dialog while the request is being built.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.processing_request_progress));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // The params passed to execute are forwarded, but registerMerchant does not read them.
        return registerMerchant(params);
    }

    /**
     * Returns true after storing the JSON in registrationResponse. Any exception is logged,
     * reported and turned into errorMessage, and the method returns false, so onRegistrationResult
     * picks its path from the return value alone.
     */
    protected Boolean registerMerchant(String... params) {
        try {
            // publishProgress sends this message to onProgressUpdate on the UI thread, where it
            // replaces the initial processing text.
            publishProgress(activity.getString(R.string.frame_reg_req_progress));
            Gson gson = new Gson();
            MerchantRegistrationRequest registrationRequest = new MerchantRegistrationRequest();
            registrationRequest.setName(activity.nameValue);
            registrationRequest.setEmail(activity.emailValue);
            // The group ID is SessionStore's reverse lookup of the branch label stored by the
            // state spinner listener.
            registrationRequest.setGroupId(SessionStore.getReverseValue(activity.branchValue));
            // When the user ID field is disabled, no username is set on the request.
            if(!activity.isUserIDDisabled){
                registrationRequest.setUsername(activity.userIdValue);
            }
            registrationRequest.setLoginPassword(activity.passwordValue);
            // Entries are appended in a fixed order. Each visible field adds one RegisterValues
            // carrying its internal name, its value and hidden=false.
            List<RegisterValues> registerValuesList = new ArrayList<RegisterValues>();
            RegisterValues registerValue;
            if (fieldsRequired.isMobileNumberIsVisible()) {
                registerValue = new RegisterValues();
                registerValue.setInternalName("mobilePhone");
                registerValue.setValue(activity.mobileValue);
                registerValue.setHidden(false);
                registerValuesList.add(registerValue);
            }

            if (fieldsRequired.isAgentMobileNumberIsVisible()) {
                registerValue = new RegisterValues();
                registerValue.setInternalName("agentMobileNum");
                registerValue.setValue(activity.agentMobileValue);
                registerValue.setHidden(false);
                registerValuesList.add(registerValue);
            }
            if (fieldsRequired.isResidentialOrPermanentAddressIsVisible()) {
                registerValue = new RegisterValues();
                registerValue.setInternalName("address");
                registerValue.setValue(activity.addressValue);
                registerValue.setHidden(false);
                registerValuesList.add(registerValue);
            }
            if (fieldsRequired.isCityIsVisible()) {
                registerValue = new RegisterValues();
                registerValue.setInternalName("city");
                registerValue.setValue(activity.cityValue);
                registerValue.setHidden(false);
                registerValuesList.add(registerValue);
            }
            if (fieldsRequired.isMerchantPanIsVisible()) {
                registerValue = new RegisterValues();
                registerValue.setInternalName("pancardNumber");
                registerValue.setValue(activity.panValue);
                registerValue.setHidden(false);
                registerValuesList.add(registerValue);
            }

            if (fieldsRequired.isBusinessNameIsVisible()) {
                registerValue = new RegisterValues();
                registerValue.setInternalName("nameOfOrganization");
                registerValue.setValue(activity.businessNameValue);
                registerValue.setHidden(false);
                registerValuesList.add(registerValue);
            }

            if (fieldsRequired.isBusinessAddressIsVisible()) {
                registerValue = new RegisterValues();
                registerValue.setInternalName("addressOfOrganization");
                registerValue.setValue(activity.businessAddressValue);
                registerValue.setHidden(false);
                registerValuesList.add(registerValue);
            }
            if (fieldsRequired.isGstIsVisible()) {
                registerValue = new RegisterValues();
                registerValue.setInternalName("salesTaxNumber");
                registerValue.setValue(activity.salesTaxValue);
                registerValue.setHidden(false);
                registerValuesList.add(registerValue);
            }
            // Not visible feild
            registerValue = new RegisterValues();
            // businessVolume is added without any visibility check. Its value comes from the
            // constructor argument, not from an activity field.
            registerValue.setInternalName("businessVolume");
            registerValue.setValue(businessVolume);
            registerValue.setHidden(false);
            registerValuesList.add(registerValue);

            if (fieldsRequired.isBankAccountNumberIsVisible()) {
                registerValue = new RegisterValues();
                registerValue.setInternalName("accountNumber");
                registerValue.setValue(activity.accountNoValue);
                registerValue.setHidden(false);
                registerValuesList.add(registerValue);
            }
            if (fieldsRequired.isIfscCodeIsVisible()) {
                registerValue = new RegisterValues();
                registerValue.setInternalName("bankIfscCode");
                registerValue.setValue(activity.ifscValue);
                registerValue.setHidden(false);
                registerValuesList.add(registerValue);
            }
            registerValue = new RegisterValues();
            registerValue.setInternalName("bankName");
            // bankName is always added and comes from the app config, not from user input.
            registerValue.setValue(activity.appConfig.getBankName());
            registerValue.setHidden(false);
            registerValuesList.add(registerValue);
            if (fieldsRequired.isAadhaarNumberIsVisible()) {
                registerValue = new RegisterValues();
                registerValue.setInternalName("aadharNumber");
                registerValue.setValue(activity.aadhaarValue);
                registerValue.setHidden(false);
                registerValuesList.add(registerValue);
            }
            // The category needs both the form flag and the config switch. When the category is
            // "Others", a second entry carries the free text; the null check keeps equals from
            // running on a category that was never set.
            if (fieldsRequired.isMerchantCategoryIsVisible() && (activity.appConfig.isMerchantCategoryEnabled())) {
                registerValue = new RegisterValues();
                registerValue.setInternalName("msgCategory");
                registerValue.setValue(activity.merchantCategoryValue);
                registerValue.setHidden(false);
                registerValuesList.add(registerValue);
                if(activity.merchantCategoryValue!=null && activity.merchantCategoryValue.equals("Others")) {
                    registerValue = new RegisterValues();
                    registerValue.setInternalName("otherCategory");
                    registerValue.setValue(activity.otherCategoryValue);
                    registerValue.setHidden(false);
                    registerValuesList.add(registerValue);
                }
            }
            if (fieldsRequired.isDistrictIsVisible()) {
                registerValue = new RegisterValues();
                registerValue.setInternalName("district");
                registerValue.setValue(activity.districtValue);
                registerValue.setHidden(false);
                registerValuesList.add(registerValue);
            }
            if (fieldsRequired.isStateIsVisible()) {
                registerValue = new RegisterValues();
                registerValue.setInternalName("state");
                registerValue.setValue(activity.stateValue);
                registerValue.setHidden(false);
                registerValuesList.add(registerValue);
            }
            if (fieldsRequired.isYearOfBusinessEstablishmentIsVisible()) {
                registerValue = new RegisterValues();
                registerValue.setInternalName("businessEstablishmentYear");
                registerValue.setValue(activity.yearValue);
                registerValue.setHidden(false);
                registerValuesList.add(registerValue);
            }
            if (fieldsRequired.isGenderIsVisible()) {
                registerValue = new RegisterValues();
                registerValue.setInternalName("gender");

                // Any code other than 1, 2 or 3 leaves the value unset, but the gender entry is
                // still added.
                if (genderCode == 1) {
                    registerValue.setValue("M");
                } else if (genderCode == 2) {
                    registerValue.setValue("F");
                } else if (genderCode == 3) {
                    registerValue.setValue("O");
                }

                registerValue.setHidden(false);
                registerValuesList.add(registerValue);
            }
            if (fieldsRequired.isTitleIsVisible()) {
                registerValue = new RegisterValues();
                registerValue.setInternalName("title");
                registerValue.setValue(title);
                registerValue.setHidden(false);
                registerValuesList.add(registerValue);
            }
            if (fieldsRequired.isDateOfBirthIsVisible()) {
                registerValue = new RegisterValues();
                registerValue.setInternalName("dob");
                registerValue.setValue(activity.dobValue);
                registerValue.setHidden(false);
                registerValuesList.add(registerValue);
            }
            if (fieldsRequired.isResidentialOrPermanentPinCodeIsVisible()) {
                registerValue = new RegisterValues();
                registerValue.setInternalName("postalCode");
                registerValue.setValue(activity.pincodeValue);
                registerValue.setHidden(false);
                registerValuesList.add(registerValue);
            }


            // statusRemarks and status are always added, both with the literal value Registered.
            registerValue = new RegisterValues();
            registerValue.setInternalName("statusRemarks");
            registerValue.setValue("Registered");
            registerValue.setHidden(false);
            registerValuesList.add(registerValue);

            registerValue = new RegisterValues();
            registerValue.setInternalName("status");
            registerValue.setValue("Registered");
            registerValue.setHidden(false);
            registerValuesList.add(registerValue);

            if (fieldsRequired.isBusinessPanIsVisible()) {
                registerValue = new RegisterValues();
                registerValue.setInternalName("organizationPanNumber");
                registerValue.setValue(activity.businessPanValue);
                registerValue.setHidden(false);
                registerValuesList.add(registerValue);
            }

            if (fieldsRequired.isBusinessPinCodeIsVisible()) {
                registerValue = new RegisterValues();
                registerValue.setInternalName("organizationPostalCode");
                registerValue.setValue(activity.orgPincodeValue);
                registerValue.setHidden(false);
                registerValuesList.add(registerValue);
            }
            // mcc needs both the form flag and the config switch. Its value is the one
            // LocationSelectionListener stored for the chosen spinner position.
            if (fieldsRequired.isMccCodeIsVisible() && (activity.appConfig.isMccEnabled())) {
                registerValue = new RegisterValues();
                registerValue.setInternalName("mcc");
                registerValue.setValue(activity.mccValue);
                registerValue.setHidden(false);
                registerValuesList.add(registerValue);
            }


            if (fieldsRequired.isCommunicatioAddressIsVisible()) {
                registerValue = new RegisterValues();
                registerValue.setInternalName("communicationAddress");
                registerValue.setValue(activity.commAddressValue);
                registerValue.setHidden(false);
                registerValuesList.add(registerValue);
            }
            if (fieldsRequired.isCommunicationPinCodeIsVisible()) {
                registerValue = new RegisterValues();
                registerValue.setInternalName("communicationPincode");
                registerValue.setValue(activity.commPincodeValue);
                registerValue.setHidden(false);
                registerValuesList.add(registerValue);
            }
            if (fieldsRequired.isMerchantTypeIsVisible()) {
                registerValue = new RegisterValues();
                registerValue.setInternalName("merchantType");
                registerValue.setValue(activity.merchantTypeValue);
                registerValue.setHidden(false);
                registerValuesList.add(registerValue);
            }

            if (fieldsRequired.isPartnerBankNameIsVisible()) {
                registerValue = new RegisterValues();
                registerValue.setInternalName("partnerBankName");
                // partnerBankName reuses the configured bank name, the same value as bankName.
                registerValue.setValue(activity.appConfig.getBankName());
                registerValue.setHidden(false);
                registerValuesList.add(registerValue);
            }
            registerValue = new RegisterValues();
            registerValue.setInternalName("hasAccount");
            // Booleans are written as text; for example, hasAccount true becomes the value "true".
            if (hasAccount) {
                registerValue.setValue("true");
            } else {
                registerValue.setValue("false");
            }
            registerValue.setHidden(false);
            registerValuesList.add(registerValue);

            registerValue = new RegisterValues();
            registerValue.setInternalName("newAccount");
            if (newAccount) {
                registerValue.setValue("true");
            } else {
                registerValue.setValue("false");
            }
            registerValue.setHidden(false);
            registerValuesList.add(registerValue);

            // ekycVerified is first added as false. When isUserIdChecked is true, a second
            // ekycVerified entry with true follows, so the list then carries two entries with that
            // name: false first, then true.
            registerValue = new RegisterValues();
            registerValue.setInternalName("ekycVerified");
            registerValue.setValue("false");
            registerValue.setHidden(false);
            registerValuesList.add(registerValue);

            // In that branch, authCode and ekycReferenceCode take the activity's saved state and
            // district codes, and ekycConsent is sent as true.
            if (activity.isUserIdChecked) {
                registerValue = new RegisterValues();
                registerValue.setInternalName("ekycVerified");
                registerValue.setValue("true");
                registerValue.setHidden(false);
                registerValuesList.add(registerValue);

                registerValue = new RegisterValues();
                registerValue.setInternalName("authCode");
                registerValue.setValue(activity.savedStateCode);
                registerValue.setHidden(false);
                registerValuesList.add(registerValue);

                registerValue = new RegisterValues();
                registerValue.setInternalName("ekycReferenceCode");
                registerValue.setValue(activity.savedDistrictCode);
                registerValue.setHidden(false);
                registerValuesList.add(registerValue);

                registerValue = new RegisterValues();
                registerValue.setInternalName("ekycConsent");
                registerValue.setValue("true");
                registerValue.setHidden(false);
                registerValuesList.add(registerValue);


            }

            registerValue = new RegisterValues();
            registerValue.setInternalName("appVersion");
            // appVersion and platformType ANDROID are added on every run, after all the
            // conditional fields.
            registerValue.setValue(AppUtils.getAppVersionName(activity.activity));
            registerValue.setHidden(false);
            registerValuesList.add(registerValue);

            registerValue = new RegisterValues();
            registerValue.setInternalName("platformType");
            registerValue.setValue("ANDROID");
            registerValue.setHidden(false);
            registerValuesList.add(registerValue);
            // IMEI is added only when the flag is set and the device lookup returns non-empty
            // text; otherwise the entry is left out rather than sent blank.
            if (fieldsRequired.isImeiNumberIsVisible()) {
                String imei = AppUtils.getDeviceId2(activity);
                if (!TextUtils.isEmpty(imei)) {
                    registerValue = new RegisterValues();
                    registerValue.setInternalName("imei");
                    registerValue.setValue(imei);
                    registerValue.setHidden(false);
                    registerValuesList.add(registerValue);
                }
            }


            // The full list is attached before serialization, so the JSON contains every field
            // added above, in order.
            registrationRequest.setFields(registerValuesList);
            registrationResponse = gson.toJson(registrationRequest);
            return true;
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            // A null exception message would show as the text null after the newline.
            errorMessage = activity.getString(R.string.exception) + "\n" + e.getMessage();
            return false;
        }
    }

    @Override
    protected void onProgressUpdate(String... values) {
        showProgressMessage(values);
    }

    protected void showProgressMessage(String... values) {
        // Only the first string is shown. Every publishProgress call in this task passes exactly
        // one value.
        progressDialog.setMessage(values[0]);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        onRegistrationResult(success);
    }

    protected void onRegistrationResult(Boolean success) {
        // The progress dialog is closed before either outcome, so the next dialog or handler flow
        // is not covered by it.
        progressDialog.cancel();
        if (success) {
            // A new OnboardingHandler is stored on the activity on every successful run, replacing
            // any earlier one, and it is given the request JSON.
            activity.apiHandler = new OnboardingHandler(activity);
            activity.apiHandler.registerProfile(registrationResponse);
        } else {
            // On failure, the user sees errorTitle and the exception text built in
            // registerMerchant, with a single OK button.
            final Dialog dialog = DialogHelper.createSimpleDialog(activity, errorTitle, errorMessage, activity.getString(R.string.ok));
            dialog.show();
        }
    }
}
