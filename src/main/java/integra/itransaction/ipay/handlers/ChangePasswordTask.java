/*
 * Parses a change-password reply off the UI thread and reports the outcome on it. The reply text
 * comes in through the constructor. onPreExecute shows a non-cancellable progress dialog.
 * doInBackground then runs parseResponse, which fills response and errorMessage and returns
 * whether the reply counts as handled. onPostExecute hands that flag to handleResult, which closes
 * the dialog and either routes the server message onward or shows errorMessage. AsyncTask runs
 * these steps in that order, so handleResult sees the fields parseResponse wrote.
 */
package integra.itransaction.ipay.handlers;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;

import integra.itransaction.ipay.activities.ChangePassword;
import integra.itransaction.ipay.model.ipos_pojo.cga_login.ChangePasswordResponse;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import org.json.JSONObject;

class ChangePasswordTask extends AsyncTask<String, String, Boolean> {
    final IposWebserviceHandler handler;
    final String responseJson;
    private String errorMessage = "";
    ChangePasswordResponse response;
    ProgressDialog progressDialog;

    ChangePasswordTask(IposWebserviceHandler handler, String responseJson) {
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

    /**
     * Returns true for error codes "000", "00" and "304" and false otherwise, and every false path
     * leaves a message in errorMessage. For code "105" with message "Bad request", the message
     * becomes "105 : Bad request".
     */
    protected Boolean parseResponse(String... parameters) {
        boolean status = false;
        // publishProgress is delivered to onProgressUpdate on the UI thread, which swaps this text
        // into the progress dialog.
        publishProgress(handler.context.getString(R.string.parse_auth_progress));
        AppLogger.logDebug("Parse Auth Response");

        JSONObject encodedJsonResponse;
        try {
            if (TextUtils.isEmpty(responseJson)) {
                errorMessage = handler.context.getString(R.string.authentication) + "\n" + handler.context.getString(R.string.resp_null_or_empty);
                return status;
            }
            // Going through JSONObject first makes text that is not a JSON object fail with a
            // JSONException, which the catch turns into an error message.
            encodedJsonResponse = new JSONObject(responseJson);

            Gson gson = new Gson();
            response = gson.fromJson(encodedJsonResponse.toString(), ChangePasswordResponse.class);
            if (response != null) {
                // A reply with no error code makes this switch throw a NullPointerException,
                // handled by the same catch.
                switch (response.getERRORCODE()) {
                    case "000":
                    case "00":
                        status = true;
                        break;

                    // "304" returns true so handleResult can send it to the app update dialog
                    // rather than the failure dialog.
                    case "304":
                        status = true;
                        break;

                    default:
                        errorMessage = response.getERRORCODE() + " : " + response.getERRORMSG();
                }
                return status;
            } else {
                errorMessage = handler.context.getString(R.string.authentication) + "\n" + handler.context.getString(R.string.resp_data_not_proper_null);
            }
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            errorMessage = handler.context.getString(R.string.authentication) + "\n" + handler.context.getString(R.string.exception) + " : " + e.getMessage();
        }
        return status;
    }

    protected void updateProgress(String[] outmsgId) {
        progressDialog.setMessage(outmsgId[0]);
    }

    protected void handleResult(Boolean result) {
        try {
            progressDialog.cancel();
            if (result) {
                // A true result implies response is non-null, so this dereference is reached only
                // after a successful parse.
                if (response.getERRORCODE().equals("304")) {
                    handler.showAppUpdateDialog(response.getERRORMSG());
                } else {
                    // With any other context, a success only closes the progress dialog.
                    if (handler.context instanceof ChangePassword) {
                        ((ChangePassword) handler.context).changePasswordSuccess(response.getERRORMSG());
                    }
                }

            } else {
                DialogHelper.createSimpleDialog(handler.context, "Change Password Status", errorMessage, handler.context.getString(R.string.ok)).show();
            }
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createSimpleDialog(handler.context, handler.context.getString(R.string.exception), handler.context.getString(R.string.exception_occured) + "\n" + e.getMessage(), handler.context.getString(R.string.ok)).show();
        }
    }
}
