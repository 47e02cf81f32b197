/*
 * Turns the custom fields response for onboarding into a FieldsRequired object saved in the app
 * settings, then starts onboarding or shows an error. The body is parsed on a background thread
 * behind a non-cancelable progress dialog. loadCustomFields leaves either stored settings and a
 * set bankConfigRequested flag, or an errorMessage; showResult reads that result on the main
 * thread after closing the dialog. Each field the server lists is matched by internal name, and
 * its display name, required flag and internal name are copied across and marked visible.
 */
package integra.itransaction.ipay.handlers;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;

import integra.itransaction.ipay.model.mms_pojo.AppVerResp;
import integra.itransaction.ipay.model.mms_pojo.CustomFieldsInfo;
import integra.itransaction.ipay.model.mms_pojo.FieldInfo;
import integra.itransaction.ipay.model.mms_pojo.FieldsRequired;
import integra.itransaction.ipay.network2.RestClient;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import org.json.JSONObject;

import java.util.List;

/**
 * The result type is a success flag, and the progress type carries the message text for the
 * dialog.
 */
class CustomFieldsLoadTask extends AsyncTask<String, String, Boolean> {

    /**
     * Raw response body handed over by the listener; a null or empty body fails the load.
     */
    final String payload;
    /**
     * Through its own owner, the listener gives access to the context, the app settings and
     * startOnboarding, and it supplies the title for the error dialog.
     */
    final SimpleResponseListener owner;
    public ProgressDialog progressDialog;
    /**
     * Starts empty and is set on each failing path, so showResult has text to show.
     */
    public String errorMessage = "";

    CustomFieldsLoadTask(SimpleResponseListener owner, String payload) {
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // params is passed along but loadCustomFields does not read it; the body comes from the
        // constructor.
        return loadCustomFields(params);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        // Runs on the main thread with the value that loadCustomFields returned.
        showResult(aBoolean);
    }

    @Override
    protected void onProgressUpdate(String... values) {
        updateMessage(values);
    }

    @Override
    protected void onPreExecute() {
        // Built on the main thread before the background work starts, so publishProgress has a
        // dialog to update; it is not cancelable, so the user waits until showResult closes it.
        progressDialog = new ProgressDialog(this.owner.owner.context);
        progressDialog.setMessage(this.owner.owner.context.getString(R.string.processing_request_progress));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Runs on the background thread and returns true after storing the fields, or false with
     * errorMessage set; every exception is caught, logged, reported and turned into an error
     * message, so nothing is thrown.
     */
    protected Boolean loadCustomFields(String... params) {
        // Shown through onProgressUpdate before parsing starts, replacing the generic processing
        // text set in onPreExecute.
        publishProgress(new String[]{this.owner.owner.context.getString(R.string.parse_custom_field_progress)});

        try {
            // Null and empty bodies both fail here, with the bank config title above the
            // empty-response text.
            if (TextUtils.isEmpty(payload)) {
                this.errorMessage = this.owner.owner.context.getString(R.string.get_bank_config) + "\n" +
                        this.owner.owner.context.getString(R.string.null_empty_resp);
                return false;
            }
            String jsonToSet = this.payload;
            AppLogger.logDebug(" loadAccountNoValidationDetails");
            Gson gson = new Gson();

            // With wrapping on, the body is an envelope: its inner response string is parsed
            // instead, and its secret key replaces the static RestClient key seen by all its
            // callers. If Gson returns null, the raw body is used unchanged.
            if (this.owner.owner.appSettings.isResponseWrapped()) {
                AppVerResp responseMain = gson.fromJson(this.payload, AppVerResp.class);
                if (responseMain != null) {
                    jsonToSet = responseMain.getResponse();
                    RestClient.encryptionKey = responseMain.getSecreteKey();
                }
            }

            // Parsing into JSONObject first rejects any text that is not a JSON object, such as an
            // array, with an exception that lands in the catch; Gson then maps the re-serialised
            // text.
            JSONObject jsonObject = new JSONObject(jsonToSet);
            // Gson leaves fields missing from the JSON unset, so a reply without respCode throws
            // at the check below and is reported as an exception.
            CustomFieldsInfo response = gson.fromJson(jsonObject.toString(), CustomFieldsInfo.class);

            if (response != null) {

                String respCode = response.getRespCode();
                // This is an exact, case-sensitive match; any other code fails with the custom
                // fields title on one line and the server's description on the next.
                if (!respCode.equals("CUSTOM_FIELD_INFO_LOAD_SUCCESS")) {
                    this.errorMessage = this.owner.owner.context.getString(R.string.get_custom_fields) + "\n" + response.getRespDescp();
                    return false;
                }

                // A fresh object is built on each call, so fields the server leaves out keep
                // whatever a new FieldsRequired holds rather than values from an earlier load.
                FieldsRequired fieldsRequired = new FieldsRequired();

                FieldInfo[] fieldInfoList = response.getFieldInfo();
                // A null field array throws here and fails the load in the catch; if a name
                // appears twice, the later entry overwrites the earlier one's values.
                for (FieldInfo nextField : fieldInfoList) {

                    // Switching on a null internal name throws and fails the whole load. Names
                    // with no case, and names whose case only breaks, leave no trace in
                    // FieldsRequired.
                    switch (nextField.getInternalName()) {

                        // userId, merchantName, password, confirmPassword and email are accepted
                        // but copy nothing.
                        case "userId":
                            break;

                        case "merchantType":
                            fieldsRequired.setMerchantTypeDisplayName(nextField.getDisplayName());
                            fieldsRequired.setMerchantTypeIsRequired(nextField.getRequired());
                            fieldsRequired.setMerchantTypeInternalName(nextField.getInternalName());
                            // Each matched field is made visible whatever its required flag says,
                            // because required and visible are set independently.
                            fieldsRequired.setMerchantTypeIsVisible(true);
                            break;


                        case "partnerBankName":
                            fieldsRequired.setPartnerBankNameDisplayName(nextField.getDisplayName());
                            fieldsRequired.setPartnerBankNameIsRequired(nextField.getRequired());
                            fieldsRequired.setPartnerBankNameInternalName(nextField.getInternalName());
                            fieldsRequired.setPartnerBankNameIsVisible(true);
                            break;

                        case "imeiNumber":
                            fieldsRequired.setImeiNumberDisplayName(nextField.getDisplayName());
                            fieldsRequired.setImeiNumberIsRequired(nextField.getRequired());
                            fieldsRequired.setImeiNumberInternalName(nextField.getInternalName());
                            fieldsRequired.setImeiNumberIsVisible(true);
                            break;

                        case "merchantName":
                            break;
                        case "title":
                            fieldsRequired.setTitleDisplayName(nextField.getDisplayName());
                            fieldsRequired.setTitleIsRequired(nextField.getRequired());
                            fieldsRequired.setTitleInternalName(nextField.getInternalName());
                            fieldsRequired.setTitleIsVisible(true);
                            break;

                        case "password":
                            break;
                        case "confirmPassword":
                            break;
                        case "accountNumber":
                            fieldsRequired.setBankAccountNumberDisplayName(nextField.getDisplayName());
                            fieldsRequired.setBankAccountNumberIsRequired(nextField.getRequired());
                            fieldsRequired.setBankAccountNumberInternalName(nextField.getInternalName());
                            fieldsRequired.setBankAccountNumberIsVisible(true);
                            break;

                        case "aadharNumber":
                            fieldsRequired.setAadhaarNumberDisplayName(nextField.getDisplayName());
                            fieldsRequired.setAadhaarNumberIsRequired(nextField.getRequired());
                            fieldsRequired.setAadhaarNumberInternalName(nextField.getInternalName());
                            fieldsRequired.setAadhaarNumberIsVisible(true);
                            break;


                        case "bankIfscCode":
                            fieldsRequired.setIfscCodeDisplayName(nextField.getDisplayName());
                            fieldsRequired.setIfscCodeIsRequired(nextField.getRequired());
                            fieldsRequired.setIfscCodeInternalName(nextField.getInternalName());
                            fieldsRequired.setIfscCodeIsVisible(true);
                            break;
                        case "mobilePhone":
                            fieldsRequired.setMobileNumberDisplayName(nextField.getDisplayName());
                            fieldsRequired.setMobileNumberIsRequired(nextField.getRequired());
                            fieldsRequired.setMobileNumberInternalName(nextField.getInternalName());
                            fieldsRequired.setMobileNumberIsVisible(true);
                            break;
                        case "dob":
                            fieldsRequired.setDateOfBirthDisplayName(nextField.getDisplayName());
                            fieldsRequired.setDateOfBirthIsRequired(nextField.getRequired());
                            fieldsRequired.setDateOfBirthInternalName(nextField.getInternalName());
                            fieldsRequired.setDateOfBirthIsVisible(true);
                            break;

                        case "gender":
                            fieldsRequired.setGenderDisplayName(nextField.getDisplayName());
                            fieldsRequired.setGenderIsRequired(nextField.getRequired());
                            fieldsRequired.setGenderInternalName(nextField.getInternalName());
                            fieldsRequired.setGenderIsVisible(true);
                            break;
                        // The plain address and postalCode names fill the residential or permanent
                        // slots; the communication names below have slots of their own.
                        case "address":
                            fieldsRequired.setResidentialOrPermanentAddressDisplayName(nextField.getDisplayName());
                            fieldsRequired.setResidentialOrPermanentAddressIsRequired(nextField.getRequired());
                            fieldsRequired.setResidentialOrPermanentAddressInternalName(nextField.getInternalName());
                            fieldsRequired.setResidentialOrPermanentAddressIsVisible(true);
                            break;

                        case "postalCode":
                            fieldsRequired.setResidentialOrPermanentPinCodeDisplayName(nextField.getDisplayName());
                            fieldsRequired.setResidentialOrPermanentPinCodeIsRequired(nextField.getRequired());
                            fieldsRequired.setResidentialOrPermanentPinCodeInternalName(nextField.getInternalName());
                            fieldsRequired.setResidentialOrPermanentPinCodeIsVisible(true);
                            break;

                        case "communicationAddress":
                            fieldsRequired.setCommunicatioAddressDisplayName(nextField.getDisplayName());
                            fieldsRequired.setCommunicatioAddressIsRequired(nextField.getRequired());
                            fieldsRequired.setCommunicatioAddressInternalName(nextField.getInternalName());
                            fieldsRequired.setCommunicatioAddressIsVisible(true);
                            break;
                        case "communicationPincode":
                            fieldsRequired.setCommunicationPinCodeDisplayName(nextField.getDisplayName());
                            fieldsRequired.setCommunicationPinCodeIsRequired(nextField.getRequired());
                            fieldsRequired.setCommunicationPinCodeInternalName(nextField.getInternalName());
                            fieldsRequired.setCommunicationPinCodeIsVisible(true);
                            break;
                        // pancardNumber fills the merchant PAN slots, while businessPan below
                        // fills the business ones.
                        case "pancardNumber":
                            fieldsRequired.setMerchantPanDisplayName(nextField.getDisplayName());
                            fieldsRequired.setMerchantPanIsRequired(nextField.getRequired());
                            fieldsRequired.setMerchantPanInternalName(nextField.getInternalName());
                            fieldsRequired.setMerchantPanIsVisible(true);
                            break;
                        case "businessPan":
                            fieldsRequired.setBusinessPanDisplayName(nextField.getDisplayName());
                            fieldsRequired.setBusinessPanIsRequired(nextField.getRequired());
                            fieldsRequired.setBusinessPanInternalName(nextField.getInternalName());
                            fieldsRequired.setBusinessPanIsVisible(true);
                            break;
                        // nameOfOrganization and addressOfOrganization fill the business name and
                        // business address slots.
                        case "nameOfOrganization":
                            fieldsRequired.setBusinessNameDisplayName(nextField.getDisplayName());
                            fieldsRequired.setBusinessNameIsRequired(nextField.getRequired());
                            fieldsRequired.setBusinessNameInternalName(nextField.getInternalName());
                            fieldsRequired.setBusinessNameIsVisible(true);
                            break;

                        case "addressOfOrganization":
                            fieldsRequired.setBusinessAddressDisplayName(nextField.getDisplayName());
                            fieldsRequired.setBusinessAddressIsRequired(nextField.getRequired());
                            fieldsRequired.setBusinessAddressInternalName(nextField.getInternalName());
                            fieldsRequired.setBusinessAddressIsVisible(true);
                            break;
                        // state, district and city each fill the slots of the same name.
                        case "state":
                            fieldsRequired.setStateDisplayName(nextField.getDisplayName());
                            fieldsRequired.setStateIsRequired(nextField.getRequired());
                            fieldsRequired.setStateInternalName(nextField.getInternalName());
                            fieldsRequired.setStateIsVisible(true);
                            break;
                        case "district":
                            fieldsRequired.setDistrictDisplayName(nextField.getDisplayName());
                            fieldsRequired.setDistrictIsRequired(nextField.getRequired());
                            fieldsRequired.setDistrictInternalName(nextField.getInternalName());
                            fieldsRequired.setDistrictIsVisible(true);
                            break;
                        case "city":
                            fieldsRequired.setCityDisplayName(nextField.getDisplayName());
                            fieldsRequired.setCityIsRequired(nextField.getRequired());
                            fieldsRequired.setCityInternalName(nextField.getInternalName());
                            fieldsRequired.setCityIsVisible(true);
                            break;

                        // organizationPostalCode goes to the business pin code, not the
                        // residential one filled by postalCode.
                        case "organizationPostalCode":
                            fieldsRequired.setBusinessPinCodeDisplayName(nextField.getDisplayName());
                            fieldsRequired.setBusinessPinCodeIsRequired(nextField.getRequired());
                            fieldsRequired.setBusinessPinCodeInternalName(nextField.getInternalName());
                            fieldsRequired.setBusinessPinCodeIsVisible(true);
                            break;

                        case "businessEstablishmentYear":
                            fieldsRequired.setYearOfBusinessEstablishmentDisplayName(nextField.getDisplayName());
                            fieldsRequired.setYearOfBusinessEstablishmentIsRequired(nextField.getRequired());
                            fieldsRequired.setYearOfBusinessEstablishmentInternalName(nextField.getInternalName());
                            fieldsRequired.setYearOfBusinessEstablishmentIsVisible(true);
                            break;

                        case "businessIncomeCategory":
                            fieldsRequired.setBusinessIncomeCategoryDisplayName(nextField.getDisplayName());
                            fieldsRequired.setBusinessIncomeCategoryIsRequired(nextField.getRequired());
                            fieldsRequired.setBusinessIncomeCategoryInternalName(nextField.getInternalName());
                            fieldsRequired.setBusinessIncomeCategoryIsVisible(true);
                            break;
                        case "salesTaxNumber":
                            fieldsRequired.setGstDisplayName(nextField.getDisplayName());
                            fieldsRequired.setGstIsRequired(nextField.getRequired());
                            fieldsRequired.setGstInternalName(nextField.getInternalName());
                            fieldsRequired.setGstIsVisible(true);
                            break;
                        case "email":
                            break;

                        case "msgCategory":
                            fieldsRequired.setMerchantCategoryDisplayName(nextField.getDisplayName());
                            fieldsRequired.setMerchantCategoryIsRequired(nextField.getRequired());
                            fieldsRequired.setMerchantCategoryInternalName(nextField.getInternalName());
                            fieldsRequired.setMerchantCategoryIsVisible(true);
                            // Visibility ends up equal to the setting. For example, if the server
                            // lists msgCategory and the setting is false, visible becomes false,
                            // but the name, required flag and internal name are still copied.
                            if (!this.owner.owner.appSettings.isMerchantCategoryEnabled()) {
                                fieldsRequired.setMerchantCategoryIsVisible(this.owner.owner.appSettings.isMerchantCategoryEnabled());
                            }
                            break;

                        case "mcc":
                            fieldsRequired.setMccCodeDisplayName(nextField.getDisplayName());
                            fieldsRequired.setMccCodeIsRequired(nextField.getRequired());
                            fieldsRequired.setMccCodeInternalName(nextField.getInternalName());
                            fieldsRequired.setMccCodeIsVisible(true);
                            // The same rule applies to the MCC field: it stays visible only when
                            // isMccEnabled is true.
                            if (!this.owner.owner.appSettings.isMccEnabled()) {
                                fieldsRequired.setMccCodeIsVisible(this.owner.owner.appSettings.isMccEnabled());
                            }
                            break;
                        // accountPrompt gets its own slots, separate from the accountNumber ones.
                        case "accountPrompt":
                            fieldsRequired.setAccountPromptDisplayName(nextField.getDisplayName());
                            fieldsRequired.setAccountPromptIsRequired(nextField.getRequired());
                            fieldsRequired.setAccountPromptInternalName(nextField.getInternalName());
                            fieldsRequired.setAccountPromptIsVisible(true);
                            break;

                    }
                }
                // Replaces the stored field set as a whole, and is reached only with a parsed
                // response.
                this.owner.owner.appSettings.setRequiredFields(fieldsRequired);
            }
            // The static flag is set on every successful return, including the branch where Gson
            // gave no response and nothing was stored.
            OnboardingHandler.bankConfigRequested = true;
            return true;
        } catch (Exception e) {
            // Covers bad JSON and the null cases above; the message shows the bank config title,
            // the exception label and the exception's own message.
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            this.errorMessage = this.owner.owner.context.getString(R.string.get_bank_config) + "\n" + this.owner.owner.context.getString(R.string.exception)
                    + " : " + e.getMessage();
            return false;
        }
    }

    /**
     * Runs on the main thread through onProgressUpdate, and only the first value is shown.
     */
    protected void updateMessage(String... params) {
        progressDialog.setMessage(params[0]);
    }


    protected void showResult(Boolean result) {
        // Closed before either branch, so it does not stay over the next screen or the error
        // dialog.
        progressDialog.cancel();

        if (result) {
            // On success the flow moves straight on to onboarding with the settings just stored.
            this.owner.owner.startOnboarding();
        } else {
            // On failure the flow stays on the current screen, showing the listener's title and
            // the text set by loadCustomFields.
            DialogHelper.createSimpleDialog(this.owner.owner.context, this.owner.title,
                    this.errorMessage, this.owner.owner.context.getString(R.string.ok)).show();
        }
    }

}
