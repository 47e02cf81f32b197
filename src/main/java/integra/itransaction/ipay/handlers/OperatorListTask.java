/*
 * Decodes an operator-list JSON reply, given at construction, into an OperatorManagementResponse
 * on a worker thread, then routes it on the main thread. onPreExecute shows a blocking progress
 * dialog, and parseResponse sets response and message. showResult opens or refreshes the operator
 * list, shows the host's app-update prompt for 304, refreshes the access token for 515, or shows
 * message in a dialog.
 */
package integra.itransaction.ipay.handlers;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;

import integra.itransaction.ipay.activities.HomeScreen;
import integra.itransaction.ipay.activities.individual_merchant.operator_management.OperatorListActivity;
import integra.itransaction.ipay.model.mms_pojo.operator_management.OperatorManagementResponse;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import org.json.JSONObject;

class OperatorListTask extends AsyncTask<String, String, Boolean> {

    final IposWebserviceHandler host;
    final String json;

    ProgressDialog progressDialog;
    String message = "";
    /**
     * Null when the reply was empty or could not be parsed; showResult checks for this before
     * testing 515.
     */
    OperatorManagementResponse response;


    OperatorListTask(IposWebserviceHandler host, String json) {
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
     * The params are ignored; only json is parsed. Returns true for 000, 00 and 304, and false
     * otherwise, with the failure text in message.
     */
    protected Boolean parseResponse(String... params) {
        publishProgress("Parsing Operator List response...");
        try {
            if (TextUtils.isEmpty(json)) {
                message = host.context.getString(R.string.resp_null_or_empty);
                return false;
            }

            // Parsing into a JSONObject first makes malformed text throw, and the exception is
            // caught below before Gson reads it.
            JSONObject response = new JSONObject(json);
            OperatorManagementResponse operatorManagementResponse = new Gson()
                    .fromJson(response.toString(), OperatorManagementResponse.class);
            this.response = operatorManagementResponse;
            if (operatorManagementResponse != null) {
                // error response code...
                switch (operatorManagementResponse.getERRORCODE()) {

                    // 000 and 00 succeed at once without checking any operator list, so an empty
                    // list still reaches the list screen. 515 fails with message left empty, so
                    // showResult refreshes the token. A null code throws and is caught.
                    case "000":
                        return true;
                    case "00":
                        return true;
                    case "304":
                        return true;
                    case "515":
                        return false;
                    default:
                        AppLogger.logVerbose("ResponseCode is :" + operatorManagementResponse.getERRORCODE());
                        // For example, code 101 with message Invalid becomes "101 : Invalid".
                        message = operatorManagementResponse.getERRORCODE()
                                + " : " + operatorManagementResponse.getERRORMSG();
                        return false;
                }

            } else {
                message = host.context.getString(R.string.resp_data_not_proper_null);
                return false;
            }

        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            // Exceptions from parsing end here, with their text appended to the localized prefix.
            message = host.context.getString(R.string.exception) + " : " + e.getMessage();
            return false;
        }
    }

    protected void updateProgress(String... progress) {
        // Only the first string is shown; the one publishProgress call here passes a single value.
        progressDialog.setMessage(progress[0]);
    }

    protected void showResult(Boolean result) {
        // Closed before branching, so the next screen or dialog is not covered by it.
        progressDialog.cancel();
        try {
            if (result) {
                // Reaches here only for 000, 00 or 304; everything except 304 takes the default
                // route.
                switch (response.getERRORCODE()) {
                    case "304":
                        host.showAppUpdateDialog(response.getERRORMSG());
                        break;

                    default:
                        // From the home screen, the reply goes to a new operator list activity
                        // under the operatorManagementResponse extra. If that activity started the
                        // task, it redraws itself. Other contexts see nothing.
                        if (host.context instanceof HomeScreen) {
                            Intent intent = new Intent(host.context, OperatorListActivity.class);
                            intent.putExtra("operatorManagementResponse", response);
                            host.context.startActivity(intent);
                        } else if (host.context instanceof OperatorListActivity) {
                            ((OperatorListActivity) host.context).showOperators(response);
                        }
                        break;
                }
            } else if (null != response && "515".equals(response.getERRORCODE())) {
                // A 515 code gets a token refresh instead of a dialog; the null check guards
                // replies that never parsed.
                host.refreshAccessToken();
            } else {
                Dialog dialog = DialogHelper.createSimpleDialog(host.context,
                        "Oprerator List Status", message,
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
