/*
 * Parses the JSON reply to a device update request, given at construction, into a
 * DeviceManagementResponse on a worker thread, and hands the outcome to the screen that started it
 * on the main thread. onPreExecute shows a blocking progress dialog, and parseResponse sets
 * response, outputs and message. showResult then shows the app-update prompt for 304, passes the
 * server message to a device-info or registration screen on success, refreshes the token for 515,
 * or shows message in a dialog.
 */
package integra.itransaction.ipay.handlers;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;

import integra.itransaction.ipay.activities.individual_merchant.device_management.MerchantDeviceInfo;
import integra.itransaction.ipay.activities.individual_merchant.device_management.MerchantDeviceRegistration;
import integra.itransaction.ipay.model.mms_pojo.merchant_device_management.DeviceManagementResponse;
import integra.itransaction.ipay.model.mms_pojo.merchant_device_management.OUTPUT;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import java.util.List;

import org.json.JSONObject;

class DeviceUpdateTask extends AsyncTask<String, String, Boolean> {

    final IposWebserviceHandler host;
    final String json;

    /**
     * Must be created by onPreExecute before updateProgress runs, and is closed at the start of
     * showResult.
     */
    ProgressDialog progressDialog;
    /**
     * Empty on the 515 path, because that case triggers a token refresh instead of a dialog.
     */
    String message = "";

    List<OUTPUT> outputs;

    /**
     * Null if the reply was empty or could not be parsed, which showResult checks before looking
     * for 515.
     */
    DeviceManagementResponse response;


    DeviceUpdateTask(IposWebserviceHandler host, String json) {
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
     * The params are ignored; only json is parsed. Returns true for a 304 notice or a 000/00 reply
     * that has at least one output.
     */
    protected Boolean parseResponse(String... params) {
        publishProgress("Parsing update device response...");
        try {
            if (TextUtils.isEmpty(json)) {
                message = host.context.getString(R.string.resp_null_or_empty);
                return false;
            }

            // Building a JSONObject first makes malformed text throw, and the exception is caught
            // below before Gson runs.
            JSONObject response = new JSONObject(json);
            DeviceManagementResponse deviceManagementResponse = new Gson()
                    .fromJson(response.toString(), DeviceManagementResponse.class);
            this.response = deviceManagementResponse;
            if (deviceManagementResponse != null) {
                // error response code...
                switch (deviceManagementResponse.getERRORCODE()) {

                    // 000 and 00 fall through to the OUTPUT check, 304 succeeds without it, and
                    // 515 fails with message empty. A null code throws inside the switch and is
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
                        // For example, code 101 with message Invalid produces "101 : Invalid".
                        message = deviceManagementResponse.getERRORCODE()
                                + " : " + deviceManagementResponse.getERRORMSG();
                        return false;
                }

                this.outputs = this.response.getOUTPUT();

                // A null OUTPUT list throws and is caught; an empty list counts as Improper
                // Response even when the code signalled success.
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
            // Exceptions from parsing or null fields end here, with their text appended to the
            // localized prefix.
            message = host.context.getString(R.string.exception) + " : " + e.getMessage();
            return false;
        }
    }

    protected void updateProgress(String... progress) {
        progressDialog.setMessage(progress[0]);
    }

    protected void showResult(Boolean result) {
        // Closed first, so it never sits above the result dialog.
        progressDialog.cancel();
        try {
            if (result) {
                // Only 304, or 000/00 with outputs, can reach this switch as true.
                switch (response.getERRORCODE()) {
                    case "304":
                        host.showAppUpdateDialog(response.getERRORMSG());
                        break;
                    default:
                        // The server's ERRORMSG doubles as the success text. The device-info
                        // screen shows it as a message, the registration screen shows it in an
                        // update-success dialog, and any other context shows nothing.
                        if (host.context instanceof MerchantDeviceInfo) {
                            MerchantDeviceInfo mdr = (MerchantDeviceInfo) host.context;
                            mdr.showMessage(response.getERRORMSG());
                        } else if (host.context instanceof MerchantDeviceRegistration) {
                            MerchantDeviceRegistration mdr = (MerchantDeviceRegistration) host.context;
                            mdr.showUpdateSuccessDialog(response.getERRORMSG());
                        }
                        break;
                }
            } else if (response != null && "515".equals(response.getERRORCODE())) {
                // A 515 reply asks the host for a new access token; the null check covers replies
                // that failed to parse.
                host.refreshAccessToken();
            } else {
                Dialog dialog = DialogHelper.createSimpleDialog(host.context,
                        "Registered Device Status", message,
                        host.context.getString(R.string.ok));
                dialog.show();
            }
        } catch (Exception e) {
            // Dispatch failures are logged, reported and shown in an exception dialog.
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
