/*
 * Builds the merchant registration request as JSON off the UI thread and passes it to
 * OnboardingHandler. onPreExecute shows a non-cancellable progress dialog. doInBackground reads
 * form values held on MerchantOnBoarding_ALB, packs them into a MerchantRegistrationRequest with a
 * list of named field entries and serializes it with Gson into responseData. onPostExecute closes
 * the dialog and then either hands the JSON to a new handler's registerProfile or shows
 * errorMessage.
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

class RegisterMerchantTask2 extends AsyncTask<String, String, Boolean> {
    /**
     * Created in onPreExecute; onProgressUpdate and onPostExecute rely on it, which AsyncTask's
     * call order guarantees.
     */
    public ProgressDialog progressDialog;
    final MerchantOnBoarding_ALB activity;
    /**
     * Used only as the title of the error dialog.
     */
    final String title;
    /**
     * Filled only when building the request throws.
     */
    public String errorMessage = "";
    public boolean hasError = false;
    /**
     * Holds the serialized request JSON built here, not a server reply; it stays "" if building
     * fails.
     */
    public String responseData = "";

    RegisterMerchantTask2(MerchantOnBoarding_ALB activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    protected void onPreExecute() {
        this.progressDialog = new ProgressDialog(this.activity);
        this.progressDialog.setMessage(this.activity.getString(R.string.processing_request_progress));
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }

    /**
     * The data arguments are not read; every value comes from the activity's fields.
     */
    protected Boolean doInBackground(String... data) {
        boolean ret = false;
        try {
            // publishProgress reaches onProgressUpdate on the UI thread, which replaces the dialog
            // message with this text.
            publishProgress(new String[]{this.activity.getString(R.string.frame_reg_req_progress)});
            Gson gson = new Gson();
            MerchantRegistrationRequest regRequest = new MerchantRegistrationRequest();
            regRequest.setName(this.activity.name);
            // The group id is looked up from branchName through SessionStore rather than sent as
            // the branch name itself.
            regRequest.setGroupId(SessionStore.getReverseValue(this.activity.branchName));
            regRequest.setUsername(this.activity.userId);
            regRequest.setLoginPassword(this.activity.password);
            // Each entry pairs an internal field name with a value, and every entry is marked not
            // hidden; list order follows the order of adding.
            List<RegisterValues> registerValues = new ArrayList<>();
            RegisterValues values = new RegisterValues();
            values.setInternalName("aadharNumber");
            values.setValue(this.activity.aadhaarNumber);
            values.setHidden(false);
            registerValues.add(values);
            // The request always carries the individual type, and this assignment also overwrites
            // the activity's merchantType field.
            this.activity.merchantType = this.activity.getString(R.string.individual);
            RegisterValues values1 = new RegisterValues();
            values1.setInternalName("merchantType");
            values1.setValue(this.activity.merchantType);
            values1.setHidden(false);
            registerValues.add(values1);
            RegisterValues mobile = new RegisterValues();
            mobile.setInternalName("mobilePhone");
            mobile.setValue(this.activity.mobile);
            mobile.setHidden(false);
            registerValues.add(mobile);
            RegisterValues address = new RegisterValues();
            address.setInternalName("addressOfOrganization");
            address.setValue(this.activity.address);
            address.setHidden(false);
            registerValues.add(address);
            RegisterValues nameOfOrganization = new RegisterValues();
            nameOfOrganization.setInternalName("nameOfOrganization");
            nameOfOrganization.setValue(this.activity.businessName);
            nameOfOrganization.setHidden(false);
            registerValues.add(nameOfOrganization);
            RegisterValues gstin = new RegisterValues();
            gstin.setInternalName("gstin");
            gstin.setValue(this.activity.gstin);
            gstin.setHidden(false);
            registerValues.add(gstin);
            RegisterValues ownerPhone = new RegisterValues();
            ownerPhone.setInternalName("agentMobileNum");
            ownerPhone.setValue(this.activity.agentMobile);
            ownerPhone.setHidden(false);
            registerValues.add(ownerPhone);
            RegisterValues accountNumber = new RegisterValues();
            accountNumber.setInternalName("accountNumber");
            accountNumber.setValue(this.activity.accountNumber);
            accountNumber.setHidden(false);
            registerValues.add(accountNumber);
            RegisterValues district = new RegisterValues();
            district.setInternalName("district");
            district.setValue(this.activity.districtName);
            district.setHidden(false);
            registerValues.add(district);
            RegisterValues state = new RegisterValues();
            state.setInternalName("state");
            state.setValue(this.activity.stateName);
            state.setHidden(false);
            registerValues.add(state);
            RegisterValues pinCode = new RegisterValues();
            pinCode.setInternalName("postalCode");
            pinCode.setValue(this.activity.pinCode);
            pinCode.setHidden(false);
            registerValues.add(pinCode);
            RegisterValues statusRemarks = new RegisterValues();
            statusRemarks.setInternalName("statusRemarks");
            // statusRemarks and status are both sent as the fixed text "Registered".
            statusRemarks.setValue("Registered");
            statusRemarks.setHidden(false);
            registerValues.add(statusRemarks);
            RegisterValues status = new RegisterValues();
            status.setInternalName("status");
            status.setValue("Registered");
            status.setHidden(false);
            registerValues.add(status);
            RegisterValues versionName = new RegisterValues();
            versionName.setInternalName("appVersion");
            // The app version is read through the activity's stored context.
            versionName.setValue(AppUtils.getAppVersionName(this.activity.activityContext));
            versionName.setHidden(false);
            registerValues.add(versionName);
            RegisterValues platform = new RegisterValues();
            platform.setInternalName("platformType");
            platform.setValue("ANDROID");
            platform.setHidden(false);
            registerValues.add(platform);
            // The imei entry is added only when getDeviceId2 returns a non-empty value, so the
            // list holds 16 entries with it and 15 without.
            String imei = AppUtils.getDeviceId2(this.activity);
            if (!TextUtils.isEmpty(imei)) {
                RegisterValues imeiField = new RegisterValues();
                imeiField.setInternalName("imei");
                imeiField.setValue(imei);
                imeiField.setHidden(false);
                registerValues.add(imeiField);
            }
            regRequest.setFields(registerValues);
            // Gson serializes the whole request, including the field list, into one JSON string.
            this.responseData = gson.toJson(regRequest);
            return Boolean.valueOf(true);
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            this.errorMessage = this.activity.getString(R.string.exception) + "\n" + e.getMessage();
            // ret is still false here, so failure is reported.
            return Boolean.valueOf(ret);
        }
    }

    protected void onProgressUpdate(String... values) {
        // Only the first published string is shown.
        this.progressDialog.setMessage(values[0]);
    }

    protected void onPostExecute(Boolean success) {
        // The dialog is closed before either outcome is handled.
        this.progressDialog.cancel();
        if (success) {
            // The new handler replaces any earlier one stored on the activity before
            // registerProfile receives the JSON.
            this.activity.requestHandler = new OnboardingHandler(this.activity);
            this.activity.requestHandler.registerProfile(this.responseData);
            return;
        }
        // On failure the user sees the task's title and the exception text, and nothing is sent.
        DialogHelper.createSimpleDialog(this.activity, this.title, this.errorMessage, this.activity.getString(R.string.ok)).show();
    }
}
