/*
 * Decodes a server error reply, given at construction, into an ErrorResponse on a worker thread
 * and reports it on the main thread. parseResponse copies the code and text into errorCode and
 * message, and it returns true whenever Gson yields an object, whatever the code. showResult then
 * either asks the host to fetch a token for code 505 or shows a failure dialog. A progress dialog
 * opened in onPreExecute covers the parse and is closed before any dialog appears.
 */
package integra.itransaction.ipay.handlers;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;

import integra.itransaction.ipay.model.ipos_pojo.ErrorResponse;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import org.json.JSONObject;

class ErrorResponseTask extends AsyncTask<String, String, Boolean> {

    final IposWebserviceHandler host;
    final String json;

    private ProgressDialog progressDialog;
    private String message = "";
    /**
     * Starts empty rather than null. It becomes null only when a decoded reply has no code, and a
     * failed parse leaves it empty.
     */
    private String errorCode = "";


    ErrorResponseTask(IposWebserviceHandler host, String json) {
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
     * The params are ignored; only json is parsed.
     */
    protected Boolean parseResponse(String... params) {

        publishProgress(host.context.getString(R.string.parse_err_resp));
        AppLogger.logDebug(host.context.getString(R.string.parse_txn_resp));
        try {
            if (TextUtils.isEmpty(json)) {
                message = host.context.getString(R.string.resp_null_or_empty);
                return false;
            }


            // The JSONObject step makes malformed text throw, and the exception is caught below
            // before Gson decodes it.
            JSONObject response = new JSONObject(json);

            ErrorResponse errorResponse = new Gson().fromJson(response.toString(), ErrorResponse.class);

            // Any decoded object counts as success here; the code is judged only in showResult.
            if (errorResponse != null) {

                message = errorResponse.getERRORMSG();
                errorCode = errorResponse.getERRORCODE();

                return true;

            } else {
                message = host.context.getString(R.string.resp_data_not_proper_null);
                return false;
            }

        } catch (Exception rt) {
            AppLogger.printStackTrace(rt);
            CrashReporter.reportException(rt);
            message = host.context.getString(R.string.exception) + " : " + rt.getMessage();
            return false;
        }
    }

    protected void updateProgress(String... progress) {
        progressDialog.setMessage(progress[0]);
    }

    protected void showResult(Boolean result) {
        progressDialog.cancel();
        try {
            // Reached only after a successful parse whose code was null. The raw json is appended
            // so the unexpected reply can be seen.
            if (null == errorCode) {
                Dialog dialog = DialogHelper.createSimpleDialog(host.context,
                        host.context.getString(R.string.failed),
                        host.context.getString(R.string.improper_resp) + " : " + host.context.getString(R.string.null_err_code)
                                + "\n" + json,
                        host.context.getString(R.string.ok));
                dialog.show();
                return;
            } else {
                if (result) {
                    // Compared ignoring case, so 505 is the only code that leads to a token fetch
                    // instead of a dialog. For example, code 404 with text Not found shows "404 :
                    // Not found".
                    if (errorCode.equalsIgnoreCase("505")) {
                        host.fetchToken();
                    } else {
                        Dialog dialog = DialogHelper.createSimpleDialog(host.context,
                                host.context.getString(R.string.failed),
                                errorCode + " : " + message + "\n",
                                host.context.getString(R.string.ok));
                        dialog.show();
                    }

                } else {
                    // After a failed parse, errorCode is still empty, so the text starts with " :
                    // " followed by the parse error or the empty-reply message.
                    Dialog dialog = DialogHelper.createSimpleDialog(host.context,
                            host.context.getString(R.string.failed),
                            errorCode + " : " + message + "\n",
                            host.context.getString(R.string.ok));
                    dialog.show();
                }
            }
        } catch (Exception e) {
            // Dispatch failures are reported and shown in an exception dialog.
            CrashReporter.reportException(e);
            Dialog dialog = DialogHelper.createSimpleDialog(host.context,
                    host.context.getString(R.string.exception),
                    e.getMessage(),
                    host.context.getString(R.string.ok));
            dialog.show();
        }
    }
}
