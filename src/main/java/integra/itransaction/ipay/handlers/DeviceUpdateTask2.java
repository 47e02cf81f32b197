/*
 * Checks a device update response off the UI thread and reports the outcome to whichever screen
 * started it. The progress dialog from onPreExecute stays up while doInBackground runs
 * parseDeviceUpdate; onPostExecute then calls handleUpdateResult, which closes it. On success, the
 * DeviceRegistration screen gets showUpdateSuccess and the DeviceInfo screen gets the server
 * description through showMessage. On failure, a dialog shows errorMessage.
 */
package integra.itransaction.ipay.handlers;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;

import integra.itransaction.ipay.activities.corporate_merchant.DeviceInfo;
import integra.itransaction.ipay.activities.corporate_merchant.DeviceRegistration;
import integra.itransaction.ipay.model.corporate_merchant.updateDevice.DeviceUpdateResponse;
import integra.itransaction.ipay.model.mms_pojo.AppVerResp;
import integra.itransaction.ipay.network2.RestClient;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import org.json.JSONObject;

class DeviceUpdateTask2 extends AsyncTask<String, String, Boolean> {
    private ProgressDialog progressDialog;
    /**
     * On success errorMessage holds the server description, not an error, because the DeviceInfo
     * screen displays it.
     */
    private String errorMessage = "", statusMessage = "";
    final MerchantApiHandler owner;
    final String responseData;

    DeviceUpdateTask2(MerchantApiHandler owner, String responseData) {
        this.owner = owner;
        this.responseData = responseData;
    }

    protected void updateProgress(String... strings) {
        progressDialog.setMessage(strings[0]);
    }

    /**
     * The two instanceof checks are independent, so on success a context that is neither screen
     * sees nothing.
     */
    protected void handleUpdateResult(Boolean result) {
        try {
            progressDialog.cancel();
            if (result) {
                if (owner.context instanceof DeviceRegistration) {
                    ((DeviceRegistration) owner.context).showUpdateSuccess();
                }
                if (owner.context instanceof DeviceInfo) {
                    ((DeviceInfo) owner.context).showMessage(errorMessage);
                }
            } else
                DialogHelper.createSimpleDialog(owner.context, owner.context.getString(R.string.device_update_ptitle), errorMessage, owner.context.getString(R.string.ok)).show();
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
     * Success means a non-null respCode equal to DEVICE_UPDATE_SUCCESS, ignoring case. Empty
     * input, an empty unwrapped payload, a null parse result and a null code each set a fixed
     * resource message.
     */
    protected Boolean parseDeviceUpdate(String... strings) {
        publishProgress(owner.context.getString(R.string.parse_device_update_progress));
        AppLogger.logDebug("Device Update Response :" + responseData);
        try {
            if (TextUtils.isEmpty(responseData)) {
                errorMessage = owner.context.getString(R.string.resp_null_or_empty);
                return false;
            }
            Gson gson = new Gson();

            String deviceUpdateResp = responseData;

            // Encrypted sessions wrap the payload and carry a new secret key
            if (owner.appSession.isEncryptionEnabled()) {
                // If this returns null, the raw body is parsed as it is. Otherwise the payload and
                // the static RestClient.encryptionKey are both taken from the envelope.
                AppVerResp appVerResp = gson.fromJson(responseData, AppVerResp.class);
                if (appVerResp != null) {
                    deviceUpdateResp = appVerResp.getResponse();
                    RestClient.encryptionKey = appVerResp.getSecreteKey();
                }
            }
            if (TextUtils.isEmpty(deviceUpdateResp)) {
                errorMessage = owner.context.getString(R.string.resp_null_or_empty);
                return false;
            }
            // Text that is not a JSON object throws here and ends in the catch block.
            JSONObject json = new JSONObject(deviceUpdateResp);
            DeviceUpdateResponse deviceUpdateResponse = gson.fromJson(json.toString(), DeviceUpdateResponse.class);
            if (deviceUpdateResponse != null) {
                if (deviceUpdateResponse.getRespCode() == null) {
                    errorMessage = owner.context.getString(R.string.resp_data_not_proper_null);
                    return false;
                } else {
                    // Set before the code check so both outcomes can use the description: success
                    // shows it directly and failure prefixes it.
                    errorMessage = deviceUpdateResponse.getRespDescription();
                    if (deviceUpdateResponse.getRespCode().equalsIgnoreCase("DEVICE_UPDATE_SUCCESS")) {
                        return true;
                    } else {
                        // Example: a failing code with description "Not found" gives
                        // device_update_fail_err_msg, a newline, and then "Not found".
                        errorMessage = owner.context.getString(R.string.device_update_fail_err_msg) + "\n" + errorMessage;
                        return false;
                    }
                }
            } else {
                errorMessage = owner.context.getString(R.string.resp_data_not_proper_null);
                return false;
            }
        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
            // Any exception during parsing, including a malformed body, ends here with the
            // exception message appended.
            errorMessage = owner.context.getString(R.string.resp_data_not_proper_null) + " : " + ex.getMessage();
            return false;
        }
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        return parseDeviceUpdate(strings);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        handleUpdateResult(result);
    }
}
