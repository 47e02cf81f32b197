/*
 * Unwraps and checks a device registration response off the UI thread and reports failures in a
 * dialog titled device_reg_ptitle. onPreExecute shows a non-cancelable progress dialog, and
 * doInBackground runs parseDeviceRegistration. onPostExecute then passes the Boolean result to
 * handleRegistrationResult, which closes the dialog. errorMessage carries the failure text from
 * the worker thread to the UI thread.
 */
package integra.itransaction.ipay.handlers;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;

import integra.itransaction.ipay.activities.corporate_merchant.DeviceRegistration;
import integra.itransaction.ipay.model.mms_pojo.AppVerResp;
import integra.itransaction.ipay.model.mms_pojo.RegisterDeviceResult;
import integra.itransaction.ipay.network2.RestClient;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import org.json.JSONObject;

/**
 * Parses a device registration response on a worker thread. On success it calls showRegistrationSuccess
 * on a DeviceRegistration context and shows no message.
 */
class DeviceRegistrationTask2 extends AsyncTask<String, String, Boolean> {
    private ProgressDialog progressDialog;
    /**
     * statusMessage holds only the server description of a failed registration; errorMessage is
     * the full text the dialog shows.
     */
    private String errorMessage = "", statusMessage = "";
    final MerchantApiHandler owner;
    final String responseData;

    DeviceRegistrationTask2(MerchantApiHandler owner, String responseData) {
        this.owner = owner;
        this.responseData = responseData;
    }

    protected void updateProgress(String... strings) {
        progressDialog.setMessage(strings[0]);
    }

    /**
     * Must run after onPreExecute, since it cancels the dialog created there. Exceptions while
     * showing the result are logged, reported and shown in their own dialog.
     */
    protected void handleRegistrationResult(Boolean result) {
        try {
            progressDialog.cancel();
            if (result) {
                if (owner.context instanceof DeviceRegistration) {
                    ((DeviceRegistration) owner.context).showRegistrationSuccess();
                }
            } else DialogHelper.createSimpleDialog(owner.context, owner.context.getString(R.string.device_reg_ptitle), errorMessage, owner.context.getString(R.string.ok)).show();
        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
            DialogHelper.createSimpleDialog(owner.context, owner.context.getString(R.string.exception), owner.context.getString(R.string.exception_occured) + ex.getMessage(), owner.context.getString(R.string.ok)).show();
        }
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(owner.context);
        progressDialog.setMessage(owner.context.getString(R.string.processing_request_progress));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected void onProgressUpdate(String... strings) {
        updateProgress(strings);
    }

    /**
     * The response body comes from the constructor, not from the strings argument. Success needs
     * only a respCode equal to DEVICE_REGISTER_SUCCESS in any letter case; the description is not
     * read then.
     */
    protected Boolean parseDeviceRegistration(String... strings) {
        publishProgress(owner.context.getString(R.string.parse_device_reg_progress));
        AppLogger.logDebug("Device Registration Response :" + responseData);
        try {
            if (TextUtils.isEmpty(responseData)) {
                errorMessage = owner.context.getString(R.string.resp_null_or_empty);
                return false;
            }
            Gson gson = new Gson();
            String deviceRegResp = responseData;

            // Encrypted sessions wrap the payload and carry a new secret key
            if (owner.appSession.isEncryptionEnabled()) {
                // An envelope that parses to null leaves the raw body in place. Otherwise both the
                // payload and the static RestClient.encryptionKey are replaced from it.
                AppVerResp appVerResp = gson.fromJson(responseData, AppVerResp.class);
                if (appVerResp != null) {
                    deviceRegResp = appVerResp.getResponse();
                    RestClient.encryptionKey = appVerResp.getSecreteKey();
                }
            }
            if (TextUtils.isEmpty(deviceRegResp)) {
                errorMessage = owner.context.getString(R.string.resp_null_or_empty);
                return false;
            }

            // Parsing through JSONObject first rejects text that is not a JSON object by throwing
            // into the catch block.
            JSONObject json = new JSONObject(deviceRegResp);
            RegisterDeviceResult registerDeviceResult = gson.fromJson(json.toString(), RegisterDeviceResult.class);
            if (registerDeviceResult.getRespCode() == null) {
                errorMessage = owner.context.getString(R.string.resp_data_not_proper_null);
                return false;
            } else if (!registerDeviceResult.getRespCode().toString().equalsIgnoreCase("DEVICE_REGISTER_SUCCESS")) {
                statusMessage = registerDeviceResult.getRespDescription();
                errorMessage = owner.context.getString(R.string.device_reg_fail_err_msg) + "\n" + statusMessage;
                return false;
            } else {
                return true;
            }
        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
            // The exception message is appended so the dialog shows why parsing failed.
            errorMessage = owner.context.getString(R.string.resp_data_not_proper_null) + " : " + ex.getMessage();
            return false;
        }
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        return parseDeviceRegistration(strings);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        handleRegistrationResult(result);
    }
}
