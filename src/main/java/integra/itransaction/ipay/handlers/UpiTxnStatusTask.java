/*
 * Parses a UPI QR transaction status response given at construction into a UPITxnStatusResp on a
 * background thread, then passes its transaction details to a DynamicUPIQrActivity or shows a
 * dialog. onPreExecute shows a non-cancellable progress dialog, and parseResponse stores the
 * response and a message. handleResult then cancels the dialog and decides what to do from the
 * stored error code. A success code alone is not enough: the nested transaction result must also
 * not be FAILED.
 */
package integra.itransaction.ipay.handlers;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;

import integra.itransaction.ipay.activities.upi_qr.DynamicUPIQrActivity;
import integra.itransaction.ipay.model.upi_qr.UPITxnStatusResp;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import org.json.JSONObject;

class UpiTxnStatusTask extends AsyncTask<String, String, Boolean> {

    final IposWebserviceHandler handler;
    final String responseJson;
    private ProgressDialog progressDialog;
    private String message = "";

    UPITxnStatusResp response = null;


    UpiTxnStatusTask(IposWebserviceHandler handler, String responseJson) {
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
        // Built before doInBackground runs, as updateProgress and handleResult call it without a
        // null check.
        progressDialog = new ProgressDialog(handler.context);
        progressDialog.setMessage(handler.context.getString(R.string.processing_request_progress));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * The varargs are unused and responseJson is parsed. Example: ERRORCODE "00" with any resCode
     * other than FAILED returns true; with resCode FAILED it returns false and message becomes the
     * transaction's resDesc.
     */
    protected Boolean parseResponse(String... values) {

        publishProgress("Parsing UPI QR Transaction Status response ...");
        AppLogger.logDebug("UPI QR Transaction Status response :" + responseJson);

        try {
            if (TextUtils.isEmpty(responseJson)) {
                message = handler.context.getString(R.string.resp_null_or_empty);
                return false;
            }

            // Non-object input throws here; the catch then builds the exception message.
            JSONObject json = new JSONObject(responseJson);
            Gson gson = new Gson();

            response = gson.fromJson(json.toString(), UPITxnStatusResp.class);

            if (response != null) {

                String strResponseCode = response.getERRORCODE();
                // A null error code makes the switch throw into the catch.
                switch (strResponseCode) {

                    case "000":
                    case "00":
                        // A missing TXNDETAILS or resCode throws a NullPointerException, which the
                        // catch below turns into an exception message.
                        if (response.getTXNDETAILS().getResCode().equals("FAILED")) {
                            message = response.getTXNDETAILS().getResDesc();
                            return false;
                        }
                        message = "Transaction Report Fetched Successfully";
                        return true;

                    case "304":
                        return true;

                    // False with message empty; handleResult shows the session-expired dialog for
                    // this code.
                    case "515":
                        return false;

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
                if (response.getERRORCODE().equals("304")) {
                    handler.showAppUpdateDialog(response.getERRORMSG());
                } else {
                    // A success other than 304 hands TXNDETAILS to storeTransaction only when the
                    // context is a DynamicUPIQrActivity.
                    if (handler.context instanceof DynamicUPIQrActivity) {
                        ((DynamicUPIQrActivity) handler.context).storeTransaction(response.getTXNDETAILS());
                    }
                }

            }  else {
                // A FAILED transaction also returns false with a non-null response, but its code
                // is 000 or 00, so it reaches the Server Error dialog showing resDesc.
                if (response != null && "515".equals(response.getERRORCODE())) {
                    DialogHelper.createPositiveDialog(handler.context,
                            handler.context.getString(R.string.token_expired_title), handler.context.getString(R.string.session_expired_login_again_err_msg),
                            handler.context.getString(R.string.log_out), new IposWebserviceHandlerUpiStatusLogoutListener(this), DialogHelper.defaultIconRes).show();
                } else {
                    DialogHelper.createSimpleDialog(handler.context,
                            "Transaction Status", "Server Error : " + message, handler.context.getString(R.string.ok)).show();

                }
            }
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);

            // Covers errors raised while cancelling the dialog or building the dialogs above,
            // since the cancel sits inside this try.
            DialogHelper.createSimpleDialog(handler.context, handler.context.getString(R.string.exception),
                    handler.context.getString(R.string.exception_occured) + e.getMessage(), handler.context.getString(R.string.ok)).show();
        }
    }

}
