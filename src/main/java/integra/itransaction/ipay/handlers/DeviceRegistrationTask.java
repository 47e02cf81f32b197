/*
 * Parses the JSON reply to a device registration request, given at construction, into a
 * DeviceManagementResponse on a worker thread and reacts to it on the main thread. onPreExecute
 * shows a blocking progress dialog, and parseResponse fills response, outputs and message.
 * showResult then uses them: a 304 code shows the host's app-update prompt, a good reply makes a
 * MerchantDeviceRegistration context run its session check, 515 asks the host to refresh the
 * access token, and other failures show message in a dialog.
 */
package integra.itransaction.ipay.handlers;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;

import integra.itransaction.ipay.activities.individual_merchant.device_management.MerchantDeviceRegistration;
import integra.itransaction.ipay.model.mms_pojo.merchant_device_management.DeviceManagementResponse;
import integra.itransaction.ipay.model.mms_pojo.merchant_device_management.OUTPUT;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import java.util.List;

import org.json.JSONObject;

class DeviceRegistrationTask extends AsyncTask<String, String, Boolean> {

    final IposWebserviceHandler host;
    final String json;

    /**
     * Created in onPreExecute and closed at the start of showResult; updateProgress relies on it
     * already existing.
     */
    ProgressDialog progressDialog;
    /**
     * Failure text for the dialog; it stays empty on a 515 reply, which refreshes the token
     * instead.
     */
    String message = "";

    List<OUTPUT> outputs;

    /**
     * Null when the reply is empty or unparseable, hence the null check before the 515 test in
     * showResult.
     */
    DeviceManagementResponse response;

    DeviceRegistrationTask(IposWebserviceHandler host, String json) {
        this.host = host;
        this.json = json;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return parseResponse(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        showResult(result);
    }

    @Override
    protected void onProgressUpdate(String... progress) {
        updateProgress(progress);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(host.context);
        progressDialog.setMessage(host.context.getString(R.string.processing_request_progress));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * The params are ignored; only json is read. Returns true only for 304 or for a 000/00 reply
     * with at least one output.
     */
    protected Boolean parseResponse(String... params) {
        publishProgress("Parsing Device Registration response...");
        try {
            if (TextUtils.isEmpty(json)) {
                message = host.context.getString(R.string.resp_null_or_empty);
                return false;
            }

            // The JSONObject step rejects malformed text with an exception, caught below, before
            // Gson decodes the re-serialized string.
            JSONObject response = new JSONObject(json);

            DeviceManagementResponse deviceManagementResponse = new Gson()
                    .fromJson(response.toString(), DeviceManagementResponse.class);
            this.response = deviceManagementResponse;
            if (deviceManagementResponse != null) {
                // error response code...
                switch (deviceManagementResponse.getERRORCODE()) {

                    // 000 and 00 go on to the OUTPUT check, 304 succeeds at once, and 515 fails
                    // silently so showResult can refresh the token. A null code throws here and is
                    // handled by the catch.
                    case "000":
                        break;
                    case "00":
                        break;
                    case "304":
                        return true;
                    case "515":
                        return false;
                    default:
                        AppLogger.logVerbose("ResponseCode is :" + deviceManagementResponse.getERRORCODE());
                        // For example, code 101 with message Invalid becomes "101 : Invalid".
                        message = deviceManagementResponse.getERRORCODE()
                                + " : " + deviceManagementResponse.getERRORMSG();
                        return false;
                }

                this.outputs = this.response.getOUTPUT();

                // A null OUTPUT list throws and is caught below. An empty list is reported as
                // Improper Response, so a success code with no devices still fails.
                if (outputs.size() > 0) {
                    return true;
                } else {
                    message = "Improper Response";
                    return false;
                }

            } else {
                message = host.context.getString(R.string.resp_data_not_proper_null);
                return false;
            }

        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            // Parse errors and null dereferences land here, and the exception text is shown after
            // the localized prefix.
            message = host.context.getString(R.string.exception) + " : " + e.getMessage();
            return false;
        }
    }

    protected void updateProgress(String... progress) {
        progressDialog.setMessage(progress[0]);
    }

    protected void showResult(Boolean result) {

        // Closed before any branch, so the following dialog or screen is not covered by it.
        progressDialog.cancel();
        try {
            if (result) {
                switch (response.getERRORCODE()) {
                    case "304":
                        host.showAppUpdateDialog(response.getERRORMSG());
                        break;
                    default:
                        // The decoded reply is not passed on; the registration screen only runs
                        // its session check, and other contexts see nothing.
                        if (host.context instanceof MerchantDeviceRegistration) {
                            MerchantDeviceRegistration mdr = (MerchantDeviceRegistration) host.context;
                            mdr.hasSessionTimedOut();
                        }
                        break;
                }
            } else if (response != null && "515".equals(response.getERRORCODE())) {
                host.refreshAccessToken();
            } else {
                Dialog dialog = DialogHelper.createSimpleDialog(host.context,
                        "Registered Device Status", message,
                        host.context.getString(R.string.ok));
                dialog.show();
            }
        } catch (Exception e) {
            // Exceptions raised while dispatching are logged, reported and shown in an exception
            // dialog.
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            Dialog dialog = DialogHelper.createSimpleDialog(host.context,
                    host.context.getString(R.string.exception),
                    e.getMessage(),
                    host.context.getString(R.string.ok));
            dialog.show();
        }
    }

}
