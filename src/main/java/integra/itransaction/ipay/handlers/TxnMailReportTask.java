/*
 * Processes the reply to a request that sends the transaction report by mail. The background step
 * maps the JSON into TxnMailReportResponse and decides success from its error code, and
 * onPostExecute reports back on the UI thread. Code 000 or 00 calls TxnReportThroughMailSuccess on
 * SendTransReportActivity, and 304 shows the update prompt. Code 515 triggers
 * owner.refreshAccessToken instead of an error dialog, and every other failure shows errorMessage.
 */
package integra.itransaction.ipay.handlers;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;

import integra.itransaction.ipay.activities.SendTransReportActivity;
import integra.itransaction.ipay.model.ipos_pojo.txn_mail_report.TxnMailReportResponse;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import org.json.JSONObject;

class TxnMailReportTask extends AsyncTask<String, String, Boolean> {

    /**
     * Written by doInBackground and read by onPostExecute. It is null when the text was empty or
     * could not be parsed.
     */
    TxnMailReportResponse txnMailReportResponse;
    final IposWebserviceHandler owner;
    final String responseText;
    private ProgressDialog progressDialog;
    private String errorMessage = "";

    TxnMailReportTask(IposWebserviceHandler owner, String responseText) {
        this.owner = owner;
        this.responseText = responseText;
    }

    @Override
    protected void onPreExecute() {

        progressDialog = new ProgressDialog(owner.context);
        progressDialog.setMessage(owner.context.getString(R.string.processing_request_progress));
        progressDialog.setCancelable(false);
        progressDialog.show();

    }

    @Override
    protected Boolean doInBackground(String... param) {
        Boolean result = false;

        publishProgress(owner.context.getString(R.string.parse_email_report_progress));
        AppLogger.logDebug("Mail report response :" + this.responseText);

        try {
            if (TextUtils.isEmpty(responseText)) {
                // The empty-reply check runs before parsing, so txnMailReportResponse stays null
                // on this path.
                errorMessage = owner.context.getString(R.string.mail_report_err_msg)+"\n"+owner.context.getString(R.string.resp_null_or_empty);
                return false;
            }

            JSONObject matmResJson = new JSONObject(responseText);
            Gson gsonObj = new Gson();

            txnMailReportResponse = gsonObj.fromJson(matmResJson.toString(), TxnMailReportResponse.class);

            if (txnMailReportResponse == null) {
                errorMessage = owner.context.getString(R.string.txn_report_through_mail_err_msg)+"\n"+owner.context.getString(R.string.resp_data_not_proper_null);
                return false;
            }

            // There is no separate 515 case here: that code falls into default, which fills
            // errorMessage, but the message is never shown because onPostExecute catches 515
            // first.
            switch (txnMailReportResponse.getERRORCODE()) {
                case "000":
                case "00":
                    result = true;
                    errorMessage = owner.context.getString(R.string.txn_report_sent_success_msg);
                    break;

                case "304":
                    //do nothing
                    result = true;
                    break;

                default:
                    errorMessage = txnMailReportResponse.getERRORCODE()+" : "+ txnMailReportResponse.getERRORMSG();
                    break;
            }

        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            errorMessage = owner.context.getString(R.string.txn_report_through_mail_err_msg) +"\n"+owner.context.getString(R.string.exception)+" : "+ e.getMessage();
            result = false;
        }

        return result;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        progressDialog.setMessage(values[0]);
    }

    @Override
    protected void onPostExecute(final Boolean success) {

        try {
            progressDialog.cancel();

            if (success) {
                // Only codes 000, 00 and 304 reach here, so the response is known to be non-null.
                switch (txnMailReportResponse.getERRORCODE()) {
                    case "304":
                        owner.showAppUpdateDialog(txnMailReportResponse.getERRORMSG());
                        break;

                    default:
                        // On any screen other than SendTransReportActivity, success passes without
                        // a callback.
                        if (owner.context instanceof SendTransReportActivity) {
                            ((SendTransReportActivity) owner.context).TxnReportThroughMailSuccess();
                        }
                        break;
                }

            } else {

                // Code 515 hands control to the owner's token refresh, and the failure dialog
                // below is skipped.
                if (txnMailReportResponse != null && "515".equals(txnMailReportResponse.getERRORCODE())) {

                    owner.refreshAccessToken();

                } else {
                    // Shows the failure reason prepared in doInBackground, such as "code :
                    // message" for an unrecognised error code.
                    DialogHelper.createSimpleDialog(owner.context,
                            owner.context.getString(R.string.mail_send_failed), errorMessage, owner.context.getString(R.string.ok)).show();
                }
            }

        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createSimpleDialog(owner.context,
                    owner.context.getString(R.string.exception), owner.context.getString(R.string.exception_occured) + e.getMessage(), owner.context.getString(R.string.ok)).show();
        }
    }
}
