/*
 * Parses an OTP-generation reply off the UI thread and acts on it on the UI thread. onPreExecute
 * shows a non-cancellable progress dialog. doInBackground runs parseResponse, which stores
 * response and errorMessage and returns true for codes "000", "00" and "304". onPostExecute passes
 * that flag to handleResult. On success, the next step depends on which screen is the handler's
 * context: a merchant list screen moves on to ForgotPasswordMultiOperator, while that screen
 * itself gets the server message.
 */
package integra.itransaction.ipay.handlers;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;

import integra.itransaction.ipay.activities.ForgotPasswordMultiOperator;
import integra.itransaction.ipay.activities.MerchantDetailsWithOperatorList;
import integra.itransaction.ipay.model.mms_pojo.forgotpassword.Response;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import org.json.JSONObject;

class GenerateOtpTask2 extends AsyncTask<String, String, Boolean> {
    final IposWebserviceHandler handler;
    final String responseJson;
    /**
     * Set on every false path of parseResponse and shown only when the result is false.
     */
    private String errorMessage = "";
    Response response;
    ProgressDialog progressDialog;

    GenerateOtpTask2(IposWebserviceHandler handler, String responseJson) {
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
        // Delivered through onProgressUpdate on the UI thread, replacing the progress dialog text.
        publishProgress(handler.context.getString(R.string.parse_auth_progress));
        AppLogger.logDebug("Parse Generate OTP Response");

        JSONObject encodedJsonResponse;
        try {
            if (TextUtils.isEmpty(responseJson)) {
                errorMessage ="Generate OTP status" + "\n" + handler.context.getString(R.string.resp_null_or_empty);
                return status;
            }
            // Non-object text throws a JSONException here, and the catch turns it into a "Generate
            // OTP status" message with the exception text.
            encodedJsonResponse = new JSONObject(responseJson);

            Gson gson = new Gson();
            response = gson.fromJson(encodedJsonResponse.toString(), Response.class);
            if (response != null) {
                switch (response.getERRORCODE()) {
                    case "000":
                    case "00":
                        status = true;
                        break;

                    case "304":
                        status = true;
                        break;

                    default:
                        // For code "105" and message "Failed", this gives "105 : Failed". A
                        // missing code throws in the switch instead and ends in the catch.
                        errorMessage = response.getERRORCODE() + " : " + response.getERRORMSG();
                }
                return status;
            } else {
                errorMessage ="Generate OTP status" + "\n" + handler.context.getString(R.string.resp_data_not_proper_null);
            }
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            errorMessage ="Generate OTP status"  + "\n" + handler.context.getString(R.string.exception) + " : " + e.getMessage();
        }
        return status;
    }

    protected void updateProgress(String[] outmsgId) {
        progressDialog.setMessage(outmsgId[0]);
    }

    protected void handleResult(Boolean result) {
        try {
            // Closed first so the toast, the next screen or the dialog appears without it.
            progressDialog.cancel();
            if (result) {
                // response is non-null here, since parseResponse returns true only after a
                // non-null parse, and "304" routes to the app update dialog.
                if (response.getERRORCODE().equals("304")) {
                    handler.showAppUpdateDialog(response.getERRORMSG());
                } else {
                    // From a MerchantDetailsWithOperatorList screen, the server message is shown
                    // as a toast and ForgotPasswordMultiOperator is started. From a
                    // ForgotPasswordMultiOperator screen, generateOTPSuccess receives the message.
                    // Any other context sees nothing beyond the closed progress dialog.
                    if (handler.context instanceof MerchantDetailsWithOperatorList) {
                        Toast.makeText(handler.context, response.getERRORMSG(),Toast.LENGTH_SHORT).show();
                        Intent lintforgotpass=new Intent(handler.context,ForgotPasswordMultiOperator.class);
                        handler.context.startActivity(lintforgotpass);
                    }
                    else if (handler.context instanceof ForgotPasswordMultiOperator) {
                        ((ForgotPasswordMultiOperator) handler.context).generateOTPSuccess(response.getERRORMSG());
                    }
                }

            } else {
                DialogHelper.createSimpleDialog(handler.context, "Generate OTP status", errorMessage, handler.context.getString(R.string.ok)).show();
            }
        } catch (Exception e) {
            // Errors from the callbacks, the activity start or the dialogs are logged, reported
            // and shown in a generic exception dialog.
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createSimpleDialog(handler.context, handler.context.getString(R.string.exception), handler.context.getString(R.string.exception_occured) + "\n" + e.getMessage(), handler.context.getString(R.string.ok)).show();
        }
    }
}
