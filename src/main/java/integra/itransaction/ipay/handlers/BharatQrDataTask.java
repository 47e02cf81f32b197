/*
 * Turns the Bharat QR data response string given at construction into a BharatQrResp on a
 * background thread, then reports the outcome on the handler's context. onPreExecute shows a
 * non-cancellable progress dialog, parseResponse fills the response and message fields, and
 * handleResult reads them after cancelling the dialog. The boolean passed between them only says
 * success or failure, so handleResult decides which kind from the stored error code.
 */
package integra.itransaction.ipay.handlers;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;

import integra.itransaction.ipay.activities.bharat_qr.BharatQRActivity;
import integra.itransaction.ipay.model.ipos_pojo.bharat_qr.BharatQrResp;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import org.json.JSONObject;

class BharatQrDataTask extends AsyncTask<String, String, Boolean> {

    final IposWebserviceHandler handler;
    final String responseJson;
    private ProgressDialog progressDialog;
    private String message = "";

    /**
     * Stays null if the input is empty or parsing throws; a true result means it was set, because
     * true is only returned inside the non-null branch.
     */
    BharatQrResp response = null;

    BharatQrDataTask(IposWebserviceHandler handler, String responseJson) {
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
        // Created here because updateProgress and handleResult use it without a null check;
        // AsyncTask runs onPreExecute on the UI thread before doInBackground starts.
        progressDialog = new ProgressDialog(handler.context);
        progressDialog.setMessage(handler.context.getString(R.string.processing_request_progress));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * The varargs are ignored and the JSON always comes from responseJson. Example: error code
     * "00" returns true with message "QR Data Fetched", while "515" reaches the default branch and
     * returns false with message "515 : " plus the server text.
     */
    protected Boolean parseResponse(String... values) {

        publishProgress(handler.context.getString(R.string.parse_bharat_qr_data_progress));

        AppLogger.logDebug("Bharat QR Data response :" + responseJson);
        try {

            if (TextUtils.isEmpty(responseJson)) {
                message = handler.context.getString(R.string.resp_null_or_empty);
                return false;
            }

            // Going through JSONObject first makes input that is not a JSON object throw here, so
            // the catch sets an exception message before Gson ever sees it.
            JSONObject json = new JSONObject(responseJson);
            Gson gson = new Gson();

            response = gson.fromJson(json.toString(), BharatQrResp.class);

            if (response != null) {
                String strResponseCode = response.getERRORCODE();
                // A null error code makes the String switch throw, and the catch below turns that
                // into an exception message.
                switch (strResponseCode) {
                    case "000":
                    case "00":
                        message = "QR Data Fetched";
                        return true;
                    // Counts as success with message left empty, so handleResult can show the app
                    // update dialog instead.
                    case "304":
                        return true;
                    default:
                        message = response.getERRORCODE() + " : " + response.getERRORMSG();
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
        try {
            progressDialog.cancel();

            if (result) {
                // Any success code other than 304 reaches the activity only when the context is a
                // BharatQRActivity; otherwise nothing is shown.
                if (response.getERRORCODE().equals("304")) {
                    handler.showAppUpdateDialog(response.getERRORMSG());
                } else {
                    if (handler.context instanceof BharatQRActivity) {
                        ((BharatQRActivity) handler.context).onQrResponse(response);
                    }
                }

            } else {
                // A 515 code shows the session-expired dialog in place of its message, with a
                // log-out listener that is given this task.
                if (response != null && "515".equals(response.getERRORCODE())) {
                    DialogHelper.createPositiveDialog(handler.context,
                            handler.context.getString(R.string.token_expired_title), handler.context.getString(R.string.session_expired_login_again_err_msg),
                            handler.context.getString(R.string.log_out), new IposWebserviceHandlerQrDataLogoutListener(this), DialogHelper.defaultIconRes).show();
                } else {
                    DialogHelper.createSimpleDialog(handler.context, handler.context.getString(R.string.two_fact_auth_title),
                            message, handler.context.getString(R.string.ok)).show();

                }
            }


        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createSimpleDialog(handler.context, handler.context.getString(R.string.exception),
                    handler.context.getString(R.string.exception_occured) + e.getMessage(),
                    handler.context.getString(R.string.ok)).show();
        }
    }
}
