/*
 * Background task that turns the merchant details held on the UCO Bank onboarding activity into a
 * registration request serialized as JSON. onPreExecute shows a progress dialog that cannot be
 * cancelled. The worker thread then runs registerMerchant, which publishes a progress message,
 * sets the top-level request fields, builds a list of named field values and serializes everything
 * with Gson. onPostExecute cancels the dialog. On success it hands the JSON to a new
 * OnboardingHandler's registerProfile; on failure it shows the stored error text.
 * registrationResponse and errorMessage are written on the worker thread and read back on the UI
 * thread in onPostExecute.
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
 * The Boolean result only says whether the JSON was built. Sending it is left to
 * OnboardingHandler.
 */
class MerchantRegistrationTask extends AsyncTask<String, String, Boolean> {
    private final MerchantOnBoardingUCOBank activity;
    private final String title;
    /**
     * Created in onPreExecute. updateProgressMessage and onRegistrationResult both use it, so they
     * rely on onPreExecute having run first.
     */
    private ProgressDialog progressDialog;
    /**
     * Stays "" unless registerMerchant catches an exception.
     */
    private String errorMessage = "";
    /**
     * Holds the serialized request JSON on success, not a reply from a server.
     */
    private String registrationResponse = "";

    MerchantRegistrationTask(MerchantOnBoardingUCOBank activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.processing_request_progress));
        // Because the dialog cannot be cancelled, it stays up until onRegistrationResult cancels
        // it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        // Runs off the UI thread but reads many fields of the activity. The strings passed to
        // execute are forwarded to registerMerchant.
        return registerMerchant(strings);
    }

    @Override
    protected void onProgressUpdate(String... values) {
        // Runs on the UI thread with the values given to publishProgress.
        updateProgressMessage(values);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        onRegistrationResult(success);
    }

    protected Boolean registerMerchant(String... params) {
        try {
            // publishProgress routes this text to onProgressUpdate on the UI thread. There it
            // replaces the dialog's initial "processing" message.
            publishProgress(activity.getString(R.string.frame_reg_req_progress));
            Gson gson = new Gson();

            //Code for merchant registration
            MerchantRegistrationRequest request = new MerchantRegistrationRequest();
            //Steps to set all the register fields
            request.setName(activity.merchantName);
            request.setEmail(activity.merchantEmail);
            // The group id is the reverse lookup of the branch display text that
            // GroupSelectedListener stored.
            request.setGroupId(SessionStore.getReverseValue(activity.merchantBranch));
            request.setUsername(activity.merchantUserId);
            request.setLoginPassword(activity.password);

            // Each entry pairs an internal name with a value, and every entry here has hidden set
            // to false. Gson writes the list in the order of the adds.
            List<RegisterValues> jsonparam = new ArrayList<>();

            RegisterValues titleValue = new RegisterValues();
            titleValue.setInternalName("title");
            titleValue.setValue(activity.merchantTitle);
            titleValue.setHidden(false);
            jsonparam.add(titleValue);

            RegisterValues dobValue = new RegisterValues();
            dobValue.setInternalName("dob");
            dobValue.setValue(activity.merchantDob);
            dobValue.setHidden(false);
            jsonparam.add(dobValue);

            RegisterValues mobilePhoneValue = new RegisterValues();
            mobilePhoneValue.setInternalName("mobilePhone");
            mobilePhoneValue.setValue(activity.merchantMobile);
            mobilePhoneValue.setHidden(false);
            jsonparam.add(mobilePhoneValue);


            RegisterValues addressValue = new RegisterValues();
            addressValue.setInternalName("address");
            addressValue.setValue(activity.merchantAddress1);
            addressValue.setHidden(false);
            jsonparam.add(addressValue);

            RegisterValues commonAddress = new RegisterValues();
            commonAddress.setInternalName("communicationAddress");
            commonAddress.setValue(activity.merchantAddress2);
            commonAddress.setHidden(false);
            jsonparam.add(commonAddress);

            RegisterValues cityValue = new RegisterValues();
            cityValue.setInternalName("merchantCity");
            cityValue.setValue(activity.merchantCity);
            cityValue.setHidden(false);
            jsonparam.add(cityValue);

            RegisterValues stateValue = new RegisterValues();
            stateValue.setInternalName("merchantState");
            stateValue.setValue(activity.merchantState);
            stateValue.setHidden(false);
            jsonparam.add(stateValue);

            RegisterValues postalCodeValue = new RegisterValues();
            postalCodeValue.setInternalName("postalCode");
            postalCodeValue.setValue(activity.merchantPinCode);
            postalCodeValue.setHidden(false);
            jsonparam.add(postalCodeValue);

            RegisterValues organizationName = new RegisterValues();
            organizationName.setInternalName("nameOfOrganization");
            organizationName.setValue(activity.businessName);
            organizationName.setHidden(false);
            jsonparam.add(organizationName);

            RegisterValues addressOfOrganization = new RegisterValues();
            addressOfOrganization.setInternalName("addressOfOrganization");
            addressOfOrganization.setValue(activity.businessAddress);
            addressOfOrganization.setHidden(false);
            jsonparam.add(addressOfOrganization);

            RegisterValues stateOfOrganization = new RegisterValues();
            stateOfOrganization.setInternalName("state");
            stateOfOrganization.setValue(activity.businessState);
            stateOfOrganization.setHidden(false);
            jsonparam.add(stateOfOrganization);

            RegisterValues organizationDistrict = new RegisterValues();
            organizationDistrict.setInternalName("district");
            organizationDistrict.setValue(activity.businessDistrict);
            organizationDistrict.setHidden(false);
            jsonparam.add(organizationDistrict);

            RegisterValues organizationCity = new RegisterValues();
            organizationCity.setInternalName("city");
            organizationCity.setValue(activity.businessCity);
            organizationCity.setHidden(false);
            jsonparam.add(organizationCity);

            RegisterValues merchantPinCode = new RegisterValues();
            merchantPinCode.setInternalName("organizationPostalCode");
            merchantPinCode.setValue(activity.businessPinCode);
            merchantPinCode.setHidden(false);
            jsonparam.add(merchantPinCode);

            RegisterValues businessVolume = new RegisterValues();
            businessVolume.setInternalName("businessVolume");
            businessVolume.setValue(activity.businessVolume);
            businessVolume.setHidden(false);
            jsonparam.add(businessVolume);

            RegisterValues merchantAccountNumber = new RegisterValues();
            merchantAccountNumber.setInternalName("accountNumber");
            merchantAccountNumber.setValue(activity.merchantAccountNumber);
            merchantAccountNumber.setHidden(false);
            jsonparam.add(merchantAccountNumber);

            RegisterValues bankIfscCode = new RegisterValues();
            bankIfscCode.setInternalName("bankIfscCode");
            bankIfscCode.setValue(activity.merchantIfscCode);
            bankIfscCode.setHidden(false);
            jsonparam.add(bankIfscCode);

            RegisterValues bankName = new RegisterValues();
            bankName.setInternalName("bankName");
            // The bank name comes from the app configuration, not from anything the user entered.
            bankName.setValue(activity.appConfig.getBankName());
            bankName.setHidden(false);
            jsonparam.add(bankName);

            RegisterValues statusRemarks = new RegisterValues();
            statusRemarks.setInternalName("statusRemarks");
            // statusRemarks and status both always carry the fixed value "Registered".
            statusRemarks.setValue("Registered");
            statusRemarks.setHidden(false);
            jsonparam.add(statusRemarks);

            RegisterValues statusValue = new RegisterValues();
            statusValue.setInternalName("status");
            statusValue.setValue("Registered");
            statusValue.setHidden(false);
            jsonparam.add(statusValue);

            // This writes a field on the activity as a side effect, so lastValue holds
            // "Individual" after every run.
            activity.lastValue = "Individual";
            RegisterValues merchantType = new RegisterValues();
            merchantType.setInternalName("merchantType");
            merchantType.setValue(activity.lastValue);
            merchantType.setHidden(false);
            jsonparam.add(merchantType);

            RegisterValues appVersion = new RegisterValues();
            appVersion.setInternalName("appVersion");
            appVersion.setValue(AppUtils.getAppVersionName(activity.activity));
            appVersion.setHidden(false);
            jsonparam.add(appVersion);

            RegisterValues platform = new RegisterValues();
            platform.setInternalName("platformType");
            // The platform type is the fixed string "ANDROID".
            platform.setValue("ANDROID");
            platform.setHidden(false);
            jsonparam.add(platform);

            // TextUtils.isEmpty is true for null or "", so without a device id the "imei" entry is
            // left out. The list then holds 23 entries instead of 24.
            String deviceId = AppUtils.getDeviceId2(activity);
            if (!TextUtils.isEmpty(deviceId)) {
                RegisterValues imei = new RegisterValues();
                imei.setInternalName("imei");
                imei.setValue(deviceId);
                imei.setHidden(false);
                jsonparam.add(imei);
            }

            request.setFields(jsonparam);
            // By default Gson leaves out null fields. An activity field that is still null
            // therefore produces an entry with no value, rather than an empty string.
            registrationResponse = gson.toJson(request);
            return true;
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            // The message is the localized exception text, a newline, and the exception's message.
            // A null exception message appears as "null".
            errorMessage =
                    activity.getString(R.string.exception) + "\n" + e.getMessage();
            return false;
        }
    }

    protected void updateProgressMessage(String... message) {
        // Only the first value is shown. Each publishProgress call in this task passes exactly
        // one.
        progressDialog.setMessage(message[0]);
    }

    protected void onRegistrationResult(Boolean success) {
        // The dialog is cancelled before either branch, so it never stays on screen after the task
        // ends.
        progressDialog.cancel();
        if (success) {
            // A fresh handler is built on each success and stored on the activity, replacing any
            // earlier one.
            activity.requestHandler = new OnboardingHandler(activity);
            activity.requestHandler.registerProfile(registrationResponse);
        } else {
            // The dialog title is the one given to the constructor.
            DialogHelper.createSimpleDialog(activity, title, errorMessage,
                    activity.getString(R.string.ok)).show();
        }
    }
}
