/*
 * Parses a forgot-password reply off the UI thread and reports the outcome on it. onPreExecute
 * shows a non-cancellable progress dialog, doInBackground runs parseResponse to fill response and
 * errorMessage, and onPostExecute runs handleResult. Codes "000", "00" and "304" count as handled.
 * "304" goes to the app update dialog, and the others pass the server message to a
 * ForgotPasswordMultiOperator screen. Any other outcome shows errorMessage in a "Forgot Password
 * Status" dialog.
 */
package integra.itransaction.ipay.handlers;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;

import integra.itransaction.ipay.activities.ForgotPasswordMultiOperator;
import integra.itransaction.ipay.model.mms_pojo.forgotpassword.Response;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import org.json.JSONObject;

class ForgotPasswordTask2 extends AsyncTask<String, String, Boolean> {
    final IposWebserviceHandler handler;
    final String responseJson;
    private String errorMessage = "";
    Response response;
    ProgressDialog progressDialog;

    ForgotPasswordTask2(IposWebserviceHandler handler, String responseJson) {
        this.handler = handler;
        this.responseJson = responseJson;
    }

    @Override
    protected Boolean doInBackground(String... parameters) {
        return parseResponse(parameters);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        handleResult(result);
    }

    @Override
    protected void onProgressUpdate(String[] outMsg) {
        updateProgress(outMsg);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(handler.context);
        progressDialog.setMessage(handler.context.getString(R.string.processing_request_progress));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    protected Boolean parseResponse(String... parameters) {
        boolean status = false;
        publishProgress(handler.context.getString(R.string.parse_auth_progress));
        AppLogger.logDebug("Parse Forgot Password Response");

        JSONObject encodedJsonResponse;
        try {
            if (TextUtils.isEmpty(responseJson)) {
                // Empty or null reply text fails here before any parsing, and the message carries
                // its own "Forgot Password Status" heading line.
                errorMessage = "Forgot Password Status" +  "\n" + handler.context.getString(R.string.resp_null_or_empty);
                return status;
            }
            // Text that is not a JSON object throws a JSONException here and ends in the catch.
            encodedJsonResponse = new JSONObject(responseJson);

            Gson gson = new Gson();
            response = gson.fromJson(encodedJsonResponse.toString(), Response.class);
            if (response != null) {
                // A missing error code makes the switch throw, which the catch reports like any
                // other parse failure.
                switch (response.getERRORCODE()) {
                    case "000":
                    case "00":
                        status = true;
                        break;

                    case "304":
                        status = true;
                        break;

                    default:
                        // Only the server message is kept here, without the code in front, so for
                        // code "105" and message "Invalid user" the dialog body reads "Invalid
                        // user".
                        errorMessage = response.getERRORMSG();
                }
                return status;
            } else {
                // This message has no heading line, unlike the other failure messages in this
                // method.
                errorMessage = handler.context.getString(R.string.resp_data_not_proper_null);
            }
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            errorMessage = "Forgot Password Status" +"\n" + handler.context.getString(R.string.exception) + " : " + e.getMessage();
        }
        return status;
    }

    protected void updateProgress(String[] outmsgId) {
        progressDialog.setMessage(outmsgId[0]);
    }

    protected void handleResult(Boolean result) {
        try {
            // The progress dialog is closed before any follow-up dialog or screen callback.
            progressDialog.cancel();
            if (result) {
                // response is non-null here because parseResponse returns true only after a
                // non-null parse.
                if (response.getERRORCODE().equals("304")) {
                    handler.showAppUpdateDialog(response.getERRORMSG());
                } else {
                    // A success seen by any other context only closes the progress dialog.
                    if (handler.context instanceof ForgotPasswordMultiOperator) {
                        ((ForgotPasswordMultiOperator) handler.context).forgotPasswordSuccess(response.getERRORMSG());
                    }
                }

            } else {
                DialogHelper.createSimpleDialog(handler.context, "Forgot Password Status", errorMessage, handler.context.getString(R.string.ok)).show();
            }
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createSimpleDialog(handler.context, handler.context.getString(R.string.exception), handler.context.getString(R.string.exception_occured) + "\n" + e.getMessage(), handler.context.getString(R.string.ok)).show();
        }
    }
}
