/*
 * Decodes a device-list JSON reply, given at construction, into a DeviceManagementResponse on a
 * worker thread, then acts on it on the main thread. onPreExecute puts up a blocking progress
 * dialog on the host's context. parseResponse fills the response, outputs and message fields, and
 * showResult reads them to open or refresh the device list, show the host's app-update prompt,
 * refresh the access token on a 515 code, or show message in an error dialog.
 */
package integra.itransaction.ipay.handlers;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;

import integra.itransaction.ipay.activities.HomeScreen;
import integra.itransaction.ipay.activities.individual_merchant.device_management.MerchantDeviceListActivity;
import integra.itransaction.ipay.model.mms_pojo.merchant_device_management.DeviceManagementResponse;
import integra.itransaction.ipay.model.mms_pojo.merchant_device_management.OUTPUT;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import java.util.List;

import org.json.JSONObject;

class DeviceListTask extends AsyncTask<String, String, Boolean> {

    final IposWebserviceHandler host;
    final String json;

    ProgressDialog progressDialog;
    /**
     * Text for the failure dialog; it stays empty on a 515 reply, because that case refreshes the
     * token instead of showing a dialog.
     */
    String message = "";
    List<OUTPUT> outputs;

    /**
     * Stays null when the reply is empty or cannot be parsed, which is why showResult null-checks
     * it before testing for 515.
     */
    DeviceManagementResponse response;


    DeviceListTask(IposWebserviceHandler host, String json) {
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
        // Not cancelable, so the user waits until showResult closes it; updateProgress needs this
        // dialog to exist already.
        progressDialog = new ProgressDialog(host.context);
        progressDialog.setMessage(host.context.getString(R.string.processing_request_progress));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * The params passed to execute are ignored; only the json field is parsed. Returns true for a
     * 304 notice or a good reply with at least one output, and false otherwise, with the text to
     * show left in message.
     */
    protected Boolean parseResponse(String... params) {
        publishProgress("Parsing Device List response...");
        try {
            if (TextUtils.isEmpty(json)) {
                message = host.context.getString(R.string.resp_null_or_empty);
                return false;
            }

            // Parsing into a JSONObject first makes malformed text fail with an exception, caught
            // below, before Gson reads the re-serialized form.
            JSONObject response = new JSONObject(json);
            DeviceManagementResponse deviceManagementResponse = new Gson()
                    .fromJson(response.toString(), DeviceManagementResponse.class);
            this.response = deviceManagementResponse;
            if (deviceManagementResponse != null) {
                // error response code...
                switch (deviceManagementResponse.getERRORCODE()) {

                    // 000 and 00 fall through to the OUTPUT check, 304 succeeds without it, and
                    // 515 fails with message left empty. A null code makes this switch throw,
                    // which ends in the catch.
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

                // A null OUTPUT list throws and is caught below; an empty list counts as an
                // improper reply, so a success code with no devices still fails.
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
            // Parse errors and null dereferences in the block above end here, with the exception
            // text appended to the localized prefix.
            message = host.context.getString(R.string.exception) + " : " + e.getMessage();
            return false;
        }
    }

    protected void updateProgress(String... progress) {
        // Only the first string is shown; the single publishProgress call here passes exactly one.
        progressDialog.setMessage(progress[0]);
    }

    protected void showResult(Boolean result) {
        // The progress dialog is closed first, before any branch opens a screen or dialog.
        progressDialog.cancel();
        try {
            if (result) {
                // True arrives only for 304 or for a 000/00 reply that has outputs, so the default
                // branch always has a non-empty list.
                switch (response.getERRORCODE()) {
                    case "304":
                        host.showAppUpdateDialog(response.getERRORMSG());
                        break;

                    default:
                        // From the home screen, the reply is handed to a new list activity under
                        // the deviceManagementResponse extra. If the list activity itself started
                        // the task, it redraws in place. Any other context gets no visible result.
                        if (host.context instanceof HomeScreen) {
                            Intent intent = new Intent(host.context, MerchantDeviceListActivity.class);
                            intent.putExtra("deviceManagementResponse", response);
                            host.context.startActivity(intent);
                        } else if (host.context instanceof MerchantDeviceListActivity) {
                            ((MerchantDeviceListActivity) host.context).showDevices(response);
                        }
                        break;
                }
            } else if (response != null && "515".equals(response.getERRORCODE())) {
                host.refreshAccessToken();
            } else {
                Dialog dialog = DialogHelper.createSimpleDialog(host.context,
                        "Device List Status", message,
                        host.context.getString(R.string.ok));
                dialog.show();
            }

        } catch (Exception e) {
            // Failures while dispatching are logged, reported and shown in an exception dialog.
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
