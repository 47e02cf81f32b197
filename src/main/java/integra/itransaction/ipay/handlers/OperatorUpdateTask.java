/*
 * Parses an operator update response given at construction into an OperatorManagementResponse on a
 * background thread and acts on it on the handler's context. onPreExecute shows a non-cancellable
 * progress dialog, and parseResponse stores the response, its OUTPUT list and a message.
 * handleResult then cancels the dialog and, by error code, shows the app update dialog, notifies
 * an OperatorInfo or OperatorRegistration screen, refreshes the access token or shows an error
 * dialog.
 */
package integra.itransaction.ipay.handlers;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;

import integra.itransaction.ipay.activities.individual_merchant.operator_management.OperatorInfo;
import integra.itransaction.ipay.activities.individual_merchant.operator_management.OperatorRegistration;
import integra.itransaction.ipay.model.mms_pojo.operator_management.OUTPUT;
import integra.itransaction.ipay.model.mms_pojo.operator_management.OperatorManagementResponse;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import java.util.List;

import org.json.JSONObject;

class OperatorUpdateTask extends AsyncTask<String, String, Boolean> {

    final IposWebserviceHandler handler;
    final String responseJson;
    ProgressDialog progressDialog;
    OperatorManagementResponse operatorResponse;
    List<OUTPUT> outputs;
    String message = "";

    OperatorUpdateTask(IposWebserviceHandler handler, String responseJson) {
        this.handler = handler;
        this.responseJson = responseJson;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return parseResponse(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        handleResult(result);
    }

    @Override
    protected void onProgressUpdate(String... values) {
        updateProgress(values);
    }

    @Override
    protected void onPreExecute() {
        // Must exist before doInBackground publishes progress, since updateProgress sets its
        // message without a null check.
        progressDialog = new ProgressDialog(handler.context);
        progressDialog.setMessage(handler.context.getString(R.string.processing_request_progress));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * responseJson is the only input. Example: code "000" with one OUTPUT entry gives true; an
     * empty list gives false with "Improper Response"; any other code C gives false with "C : "
     * plus ERRORMSG.
     */
    protected Boolean parseResponse(String... values) {
        publishProgress("Parsing update operator response...");
        try {
            if (TextUtils.isEmpty(responseJson)) {
                message = handler.context.getString(R.string.resp_null_or_empty);
                return false;
            }

            // Input that is not a JSON object throws here and the catch sets the exception
            // message.
            JSONObject json = new JSONObject(responseJson);
            Gson gson = new Gson();

            operatorResponse = gson.fromJson(json.toString(), OperatorManagementResponse.class);

            if (operatorResponse != null) {

                String strResponseCode = operatorResponse.getERRORCODE();
                // A null error code throws and is caught, ending in the exception message.
                switch (strResponseCode) {

                    case "000":
                    case "00":
                        outputs = operatorResponse.getOUTPUT();
                        if (outputs.size() > 0) return true;
                        else message = "Improper Response";
                        // Exits the switch to the final return false with "Improper Response" set.
                        break;
                    case "304":
                        return true;

                    // False with an empty message; handleResult refreshes the access token for
                    // this code instead of showing a dialog.
                    case "515":
                        return false;

                    default:
                        AppLogger.logVerbose("ResponseCode is :" + operatorResponse.getERRORCODE());
                        message = operatorResponse.getERRORCODE() + " : " + operatorResponse.getERRORMSG();
                }

            } else message = handler.context.getString(R.string.resp_data_not_proper_null);


        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);

            message = handler.context.getString(R.string.exception) + " : " + e.getMessage();
        }

        return false;
    }

    protected void updateProgress(String... values) {
        progressDialog.setMessage(values[0]);
    }

    protected void handleResult(Boolean result) {
        // Called outside the try, so a failure in cancel is not caught below.
        progressDialog.cancel();

        try {
            if (result) {
                if (operatorResponse.getERRORCODE().equals("304")) {
                    handler.showAppUpdateDialog(operatorResponse.getERRORMSG());
                }
                else {
                    // The server's ERRORMSG goes to an OperatorInfo screen; an
                    // OperatorRegistration screen gets showExpiredDialog instead; any other
                    // context gets nothing.
                    if (handler.context instanceof OperatorInfo) {
                        ((OperatorInfo) handler.context).showMessage(operatorResponse.getERRORMSG());
                    } else if (handler.context instanceof OperatorRegistration) {
                        ((OperatorRegistration) handler.context).showExpiredDialog();
                    }
                }

            } else if (operatorResponse != null && "515".equals(operatorResponse.getERRORCODE())) {
                handler.refreshAccessToken();
            } else {
                // Reached for empty input, a null response, an empty OUTPUT list, other codes and
                // parse exceptions, each with message set.
                DialogHelper.createSimpleDialog(handler.context,
                        "Operator update Status", message, handler.context.getString(R.string.ok)).show();
            }
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createSimpleDialog(handler.context,
                    handler.context.getString(R.string.exception), e.getMessage(), handler.context.getString(R.string.ok)).show();
        }


    }

}
