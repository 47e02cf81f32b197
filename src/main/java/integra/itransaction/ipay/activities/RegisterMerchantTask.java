/*
 * Builds a merchant registration request off the UI thread from values held on a
 * MerchantOnBoarding activity, serializes it to JSON with Gson, and on success hands that JSON to
 * a new OnboardingHandler through registerProfile. AsyncTask sets the order: onPreExecute shows a
 * non-cancelable progress dialog, doInBackground runs registerMerchant, onProgressUpdate routes to
 * updateProgress, and onPostExecute routes to handleResult, which closes the dialog. Values are
 * read from the activity and the constructor arguments without validation. A failure while
 * building is carried back through errorMessage and shown in a dialog.
 */
package integra.itransaction.ipay.activities;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;

import integra.itransaction.ipay.application.SessionStore;
import integra.itransaction.ipay.handlers.OnboardingHandler;
import integra.itransaction.ipay.model.mms_pojo.MerchantRegistrationRequest;
import integra.itransaction.ipay.model.mms_pojo.RegisterValues;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Raw AsyncTask, so parameters, progress values and the result travel as Object and are cast back
 * in the overriding methods.
 */
class RegisterMerchantTask extends AsyncTask {
    /**
     * Picks the gender entry's value: 1 gives "M", 2 gives "F", 3 gives "O".
     */
    final int genderCode;
    /**
     * This flag and newAccount are sent as the strings "true" or "false".
     */
    final boolean hasAccount;
    final boolean newAccount;
    final MerchantOnBoarding boarding;
    final String businessVolume;
    /**
     * Title of the error dialog shown when building the request fails.
     */
    final String dialogTitle;
    /**
     * Created in onPreExecute; updateProgress and handleResult rely on it already being set.
     */
    ProgressDialog progressDialog;
    /**
     * Sent unchanged as the title entry.
     */
    final String title;
    /**
     * Starts empty and is filled only by the catch in registerMerchant.
     */
    String errorMessage;

    /**
     * Holds the serialized request JSON, not a server reply; it stays empty unless building
     * finishes.
     */
    String response;

    /**
     * Captures the activity and the values not taken from it; the activity's own fields are read
     * later in the background, so they reflect their state when registerMerchant runs.
     */
    RegisterMerchantTask(MerchantOnBoarding merchantOnBoarding, String businessVolume, int genderCode, String title, boolean hasAccount, boolean newAccount, String dialogTitle) {
        boarding = merchantOnBoarding;
        errorMessage = "";
        response = "";
        this.businessVolume = businessVolume;
        this.genderCode = genderCode;
        this.title = title;
        this.hasAccount = hasAccount;
        this.newAccount = newAccount;
        this.dialogTitle = dialogTitle;
    }

    /**
     * Builds the request and stores its serialized form in response. Any exception here is caught,
     * logged, reported and turned into errorMessage, and the method returns false. A null
     * appConfig or merchantCategory is one example. The UI then shows a dialog instead of
     * crashing.
     */
    protected Boolean registerMerchant(String... params) {
        try {
            // Passing a String array makes that same array the values given to onProgressUpdate,
            // so its cast to String[] holds and the dialog shows this message.
            publishProgress(new String[]{boarding.getString(R.string.frame_reg_req_progress)});
            Gson jsonSerializer = new Gson();
            MerchantRegistrationRequest merchantRegistrationRequest = new MerchantRegistrationRequest();
            merchantRegistrationRequest.setName(boarding.name);
            merchantRegistrationRequest.setEmail(boarding.email);

            // The branch value is mapped through SessionStore.getReverseValue before it is used as
            // the group id.
            merchantRegistrationRequest.setGroupId(SessionStore.getReverseValue(boarding.branch));
            merchantRegistrationRequest.setUsername(boarding.userId);
            merchantRegistrationRequest.setLoginPassword(boarding.password);
            // Every further value becomes a RegisterValues entry with an internal name, a value
            // and hidden set to false, added in the order shown.
            List<RegisterValues> fields = new ArrayList<>();
            RegisterValues registerValues = new RegisterValues();

            registerValues.setInternalName("mobilePhone");
            registerValues.setValue(boarding.mobile);
            registerValues.setHidden(false);
            fields.add(registerValues);

            registerValues = new RegisterValues();
            registerValues.setInternalName("agentMobileNum");
            registerValues.setValue(boarding.agentMobileValue);
            registerValues.setHidden(false);
            fields.add(registerValues);

            registerValues = new RegisterValues();
            registerValues.setInternalName("address");
            registerValues.setValue(boarding.address);
            registerValues.setHidden(false);
            fields.add(registerValues);

            registerValues = new RegisterValues();
            registerValues.setInternalName("city");
            registerValues.setValue(boarding.businessCity);

            registerValues.setHidden(false);
            fields.add(registerValues);

            registerValues = new RegisterValues();
            registerValues.setInternalName("pancardNumber");
            registerValues.setValue(boarding.pan);
            registerValues.setHidden(false);
            fields.add(registerValues);

            registerValues = new RegisterValues();
            registerValues.setInternalName("nameOfOrganization");
            registerValues.setValue(boarding.businessName);
            registerValues.setHidden(false);
            fields.add(registerValues);

            registerValues = new RegisterValues();
            registerValues.setInternalName("addressOfOrganization");
            registerValues.setValue(boarding.businessAddress);
            registerValues.setHidden(false);
            fields.add(registerValues);

            registerValues = new RegisterValues();
            registerValues.setInternalName("salesTaxNumber");
            registerValues.setValue(boarding.salesTaxNumber);
            registerValues.setHidden(false);
            fields.add(registerValues);

            registerValues = new RegisterValues();
            registerValues.setInternalName("businessVolume");
            registerValues.setValue(businessVolume);
            registerValues.setHidden(false);
            fields.add(registerValues);

            registerValues = new RegisterValues();
            registerValues.setInternalName("accountNumber");
            registerValues.setValue(boarding.accountNumber);

            registerValues.setHidden(false);
            fields.add(registerValues);

            registerValues = new RegisterValues();
            registerValues.setInternalName("bankIfscCode");
            registerValues.setValue(boarding.ifscCode);
            registerValues.setHidden(false);
            fields.add(registerValues);

            registerValues = new RegisterValues();
            registerValues.setInternalName("bankName");
            // bankName and partnerBankName both take the same configured bank name.
            registerValues.setValue(boarding.appConfig.getBankName());
            registerValues.setHidden(false);
            fields.add(registerValues);

            registerValues = new RegisterValues();
            registerValues.setInternalName("aadharNumber");
            registerValues.setValue(boarding.aadhaar);
            registerValues.setHidden(false);
            fields.add(registerValues);

            // The category entry is added only when the config enables it, and a category equal to
            // "Others" also adds otherCategory with the free-text value.
            if (boarding.appConfig.isMerchantCategoryEnabled()) {
                registerValues = new RegisterValues();
                registerValues.setInternalName("msgCategory");
                registerValues.setValue(boarding.merchantCategory);
                registerValues.setHidden(false);
                fields.add(registerValues);
                if (boarding.merchantCategory.equals("Others")) {
                    registerValues = new RegisterValues();

                    registerValues.setInternalName("otherCategory");
                    registerValues.setValue(boarding.merchantOtherCategory);
                    registerValues.setHidden(false);
                    fields.add(registerValues);
                }
            }

            registerValues = new RegisterValues();
            registerValues.setInternalName("district");
            registerValues.setValue(boarding.district);
            registerValues.setHidden(false);
            fields.add(registerValues);

            registerValues = new RegisterValues();
            registerValues.setInternalName("state");
            registerValues.setValue(boarding.state);
            registerValues.setHidden(false);
            fields.add(registerValues);

            registerValues = new RegisterValues();
            registerValues.setInternalName("businessEstablishmentYear");
            registerValues.setValue(boarding.yearOfBusiness);
            registerValues.setHidden(false);
            fields.add(registerValues);

            registerValues = new RegisterValues();
            // A genderCode other than 1, 2 or 3 adds the gender entry without calling setValue.
            registerValues.setInternalName("gender");
            if (genderCode == 1) {
                registerValues.setValue("M");
            } else if (genderCode == 2) {
                registerValues.setValue("F");
            } else if (genderCode == 3) {
                registerValues.setValue("O");
            }
            registerValues.setHidden(false);
            fields.add(registerValues);

            registerValues = new RegisterValues();
            registerValues.setInternalName("title");
            registerValues.setValue(title);
            registerValues.setHidden(false);
            fields.add(registerValues);

            registerValues = new RegisterValues();
            registerValues.setInternalName("dob");
            registerValues.setValue(boarding.dob);
            registerValues.setHidden(false);
            fields.add(registerValues);

            registerValues = new RegisterValues();
            registerValues.setInternalName("postalCode");
            registerValues.setValue(boarding.pinCode);
            registerValues.setHidden(false);
            fields.add(registerValues);

            registerValues = new RegisterValues();
            registerValues.setInternalName("statusRemarks");
            registerValues.setValue("Registered");
            registerValues.setHidden(false);
            fields.add(registerValues);

            registerValues = new RegisterValues();
            registerValues.setInternalName("status");
            registerValues.setValue("Registered");
            registerValues.setHidden(false);
            fields.add(registerValues);

            registerValues = new RegisterValues();
            registerValues.setInternalName("organizationPanNumber");
            registerValues.setValue(boarding.businessPan);
            registerValues.setHidden(false);
            fields.add(registerValues);

            registerValues = new RegisterValues();
            registerValues.setInternalName("organizationPostalCode");
            registerValues.setValue(boarding.businessPinCode);
            registerValues.setHidden(false);
            fields.add(registerValues);

            // mcc is sent only when the config enables it.
            if (boarding.appConfig.isMccEnabled()) {
                registerValues = new RegisterValues();
                registerValues.setInternalName("mcc");
                registerValues.setValue(boarding.mccCode);
                registerValues.setHidden(false);
                fields.add(registerValues);
            }

            registerValues = new RegisterValues();
            registerValues.setInternalName("communicationAddress");
            registerValues.setValue(boarding.commAddressValue);

            registerValues.setHidden(false);
            fields.add(registerValues);

            registerValues = new RegisterValues();
            registerValues.setInternalName("communicationPincode");
            registerValues.setValue(boarding.commPinCodeValue);

            registerValues.setHidden(false);
            fields.add(registerValues);

            boarding.individualLabel = "Individual";
            registerValues = new RegisterValues();
            registerValues.setInternalName("merchantType");
            registerValues.setValue(boarding.individualLabel);
            registerValues.setHidden(false);
            fields.add(registerValues);

            registerValues = new RegisterValues();
            registerValues.setInternalName("partnerBankName");
            registerValues.setValue(boarding.appConfig.getBankName());
            registerValues.setHidden(false);
            fields.add(registerValues);

            // The booleans are sent as the strings "true" and "false" rather than JSON booleans.
            registerValues = new RegisterValues();
            registerValues.setInternalName("hasAccount");
            if (hasAccount) {
                registerValues.setValue("true");
            } else {
                registerValues.setValue("false");
            }
            registerValues.setHidden(false);
            fields.add(registerValues);

            registerValues = new RegisterValues();
            registerValues.setInternalName("newAccount");
            if (newAccount) {
                registerValues.setValue("true");
            } else {
                registerValues.setValue("false");
            }
            registerValues.setHidden(false);
            fields.add(registerValues);

            registerValues = new RegisterValues();
            registerValues.setInternalName("ekycVerified");
            registerValues.setValue("false");
            registerValues.setHidden(false);
            fields.add(registerValues);

            RegisterValues fieldValue;
            // These four entries are added only when boarding.ekycRequested is set.
            if (boarding.ekycRequested) {
                fieldValue = new RegisterValues();
                fieldValue.setInternalName("ekycVerified");
                fieldValue.setValue("true");
                fieldValue.setHidden(false);
                fields.add(fieldValue);

                fieldValue = new RegisterValues();
                fieldValue.setInternalName("authCode");
                fieldValue.setValue(boarding.sexCode);

                fieldValue.setHidden(false);
                fields.add(fieldValue);

                fieldValue = new RegisterValues();
                fieldValue.setInternalName("ekycReferenceCode");
                fieldValue.setValue(boarding.titleCode);

                fieldValue.setHidden(false);
                fields.add(fieldValue);

                fieldValue = new RegisterValues();
                fieldValue.setInternalName("ekycConsent");
                fieldValue.setValue("true");
                fieldValue.setHidden(false);
                fields.add(fieldValue);
            }

            fieldValue = new RegisterValues();
            fieldValue.setInternalName("appVersion");
            // The version comes from AppUtils.getAppVersionName on the activity context.
            fieldValue.setValue(AppUtils.getAppVersionName(boarding.activityContext));
            fieldValue.setHidden(false);
            fields.add(fieldValue);

            fieldValue = new RegisterValues();
            fieldValue.setInternalName("platformType");
            fieldValue.setValue("ANDROID");
            fieldValue.setHidden(false);
            fields.add(fieldValue);

            String imei = "";
            if (!TextUtils.isEmpty(imei)) {
                RegisterValues imeiValue = new RegisterValues();
                imeiValue.setInternalName("imei");
                imeiValue.setValue(imei);

                imeiValue.setHidden(false);
                fields.add(imeiValue);
            }

            // The list is attached only after every entry is built, so an exception part way
            // through leaves response empty.
            merchantRegistrationRequest.setFields(fields);
            // Gson turns the request into JSON, and this string, not the request object, is what
            // handleResult passes on.
            response = jsonSerializer.toJson(merchantRegistrationRequest);
            return true;
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            // Example: an exception with no message gives the exception string, a newline, then
            // "null", since string concatenation prints a null message that way.
            errorMessage = boarding.getString(R.string.exception) + "\n" + e.getMessage();
            return false;
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Runs on a worker thread; the cast needs the arguments given to execute to form a String
        // array.
        return registerMerchant((String[]) params);
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before the background work; setCancelable(false) keeps the user
        // from dismissing the dialog while the request is built.
        progressDialog = new ProgressDialog(boarding);
        progressDialog.setMessage(boarding.getString(R.string.processing_request_progress));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Closes the progress dialog first in both outcomes; on success a new OnboardingHandler
     * replaces boarding.lookupService and receives the JSON, otherwise errorMessage appears under
     * dialogTitle.
     */
    protected void handleResult(Boolean success) {
        progressDialog.cancel();
        if (success) {
            boarding.lookupService = new OnboardingHandler(boarding);
            boarding.lookupService.registerProfile(response);
        } else {
            DialogHelper.createSimpleDialog(boarding, dialogTitle, errorMessage, boarding.getString(R.string.ok)).show();
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        // result is the Boolean that registerMerchant returned through doInBackground.
        handleResult((Boolean) result);
    }

    protected void updateProgress(String... messages) {
        // Only the first message is shown; any further ones are ignored.
        progressDialog.setMessage(messages[0]);
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        // values is the String array given to publishProgress, so this cast matches.
        updateProgress((String[]) values);
    }
}
