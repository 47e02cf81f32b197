/*
 * Parses the Bharat QR transaction list response given at construction into a BharatQrTxnListResp
 * on a background thread and copies its transaction array, when present, into a list, then hands
 * that list to the activity or shows a dialog. onPreExecute shows a non-cancellable progress
 * dialog that updateProgress retitles and handleResult cancels. parseResponse leaves the response,
 * the list and a message in fields for handleResult. handleResult uses the stored error code to
 * choose between the app update dialog, the session-expired dialog, an error dialog and the
 * activity callback.
 */
package integra.itransaction.ipay.handlers;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;

import integra.itransaction.ipay.activities.bharat_qr.BharatQRActivity;
import integra.itransaction.ipay.model.ipos_pojo.bharat_qr.BharatQrTxnListResp;
import integra.itransaction.ipay.model.ipos_pojo.bharat_qr.TRANSACTION_DETAILS;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

class BharatQrTxnListTask extends AsyncTask<String, String, Boolean> {

    final IposWebserviceHandler handler;
    final String responseJson;
    private ProgressDialog progressDialog;
    private String message = "";

    BharatQrTxnListResp response = null;
    /**
     * Stays null when the response has no transaction array, yet a success is still reported, so
     * showTransactions can receive null.
     */
    ArrayList<TRANSACTION_DETAILS> transactions = null;


    BharatQrTxnListTask(IposWebserviceHandler handler, String responseJson) {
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
        // Must exist before doInBackground publishes progress, since updateProgress and
        // handleResult use it without a null check.
        progressDialog = new ProgressDialog(handler.context);
        progressDialog.setMessage(handler.context.getString(R.string.processing_request_progress));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Reads only responseJson; the varargs are unused. Returns true for codes "000" and "00"
     * (unless the array is empty) and for "304", and false for everything else.
     */
    protected Boolean parseResponse(String... values) {

        publishProgress(handler.context.getString(R.string.parse_bharat_qr_txn_progress));
        AppLogger.logDebug("Two factor Authentication response :" + responseJson);

        try {
            if (TextUtils.isEmpty(responseJson)) {
                message = handler.context.getString(R.string.resp_null_or_empty);
                return false;
            }

            // The JSONObject round trip makes input that is not a JSON object throw into the catch
            // before Gson sees it.
            JSONObject json = new JSONObject(responseJson);
            Gson gson = new Gson();

            response = gson.fromJson(json.toString(), BharatQrTxnListResp.class);

            if (response != null) {

                String strResponseCode = response.getERRORCODE();
                // A null error code throws here and ends in the catch's exception message.
                switch (strResponseCode) {

                    case "000":
                    case "00":
                        if (response.getTRANSACTION_DETAILS() != null) {
                            List<TRANSACTION_DETAILS> data = Arrays.asList(response.getTRANSACTION_DETAILS());
                            // An empty array is treated as failure. Example: zero entries give
                            // false with the no-outlets message, while three entries give a
                            // three-element list and true.
                            if (data.size() <= 0) {
                                message = handler.context.getString(R.string.no_outlets_err_msg);
                                return false;
                            }
                            transactions = new ArrayList<>();
                            for(int i = 0; i < data.size(); i++) {
                                TRANSACTION_DETAILS e = data.get(i);
                                // Each pass adds just the one element e, so the list keeps the
                                // array's order.
                                Collections.addAll(transactions, e);
                            }

                        }
                        message = "Transaction Report Fetched Successfully";
                        return true;

                    case "304":
                        return true;

                    // Returns false with message still empty; handleResult shows the
                    // session-expired dialog for this code rather than the message.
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
                    // A success other than 304 reaches the activity only when the context is a
                    // BharatQRActivity.
                    if (handler.context instanceof BharatQRActivity) {
                        ((BharatQRActivity) handler.context).showTransactions(transactions);
                    }
                }

            }  else {
                if (response != null && "515".equals(response.getERRORCODE())) {
                    DialogHelper.createPositiveDialog(handler.context,
                            handler.context.getString(R.string.token_expired_title), handler.context.getString(R.string.session_expired_login_again_err_msg),
                            handler.context.getString(R.string.log_out), new IposWebserviceHandlerQrTxnListLogoutListener(this), DialogHelper.defaultIconRes).show();
                } else {
                    // Covers the empty-input, null-response, empty-array, default-code and
                    // exception cases, each of which set message before returning false.
                    DialogHelper.createSimpleDialog(handler.context, "Transaction History Status",
                            "Server Error : " + message, handler.context.getString(R.string.ok)).show();

                }
            }
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createSimpleDialog(handler.context, handler.context.getString(R.string.exception),
                    handler.context.getString(R.string.exception_occured) + e.getMessage(), handler.context.getString(R.string.ok)).show();
        }


    }

}
