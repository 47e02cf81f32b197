/*
 * Handles the reply to posting a timed-out transaction: the reply is decoded on the worker thread,
 * and on the UI thread the stored transaction is either discarded or kept with a retry marker.
 * onPreExecute shows a blocking progress dialog, and parseTimeoutTxn checks the error code.
 * showResult cancels the dialog and picks one of three paths: success, a token refresh for code
 * "515", or a failure toast plus dialog. timeOutResponse is kept as a field so showResult can read
 * the code after parsing.
 */
package integra.itransaction.ipay.handlers;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;

import integra.itransaction.ipay.model.ipos_pojo.TimeOutResp;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import org.json.JSONObject;

class TimeoutTxnTask extends AsyncTask<String, String, Boolean> {

    TimeOutResp timeOutResponse;
    private String errorMessage = "";

    private ProgressDialog progressDialog;

    final String response;
    final IposWebserviceHandler owner;

    TimeoutTxnTask(IposWebserviceHandler owner, String response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        return parseTimeoutTxn(strings);
    }


    @Override
    protected void onPostExecute(Boolean result) {
        showResult(result);
    }

    @Override
    protected void onProgressUpdate(String... values) {
        updateProgress(values);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(owner.context);
        progressDialog.setMessage(owner.context.getString(R.string.processing_request_progress));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Success means only the codes "000" or "00"; empty text, a null Gson result, any other code
     * and any exception give false, and errorMessage is set in each of these cases.
     */
    protected Boolean parseTimeoutTxn(String... strings) {

        publishProgress(owner.context.getString(R.string.parse_timeout_txn_progress));
        AppLogger.logDebug("ParseTimeoutTxnResp");
        try {
            if (TextUtils.isEmpty(response)) {
                errorMessage = owner.context.getString(R.string.posting_timedout_txn) + "\n" + owner.context.getString(R.string.resp_null_or_empty);
                return false;
            }

            JSONObject json = new JSONObject(response);
            Gson gson = new Gson();
            timeOutResponse = gson.fromJson(json.toString(),
                    TimeOutResp.class);
            // Logs the raw reply text rather than the parsed object.
            AppLogger.logDebug("mTimeoutResponse :" + response);

            if (timeOutResponse != null) {
                if (timeOutResponse.getERRORCODE().equals("000") || timeOutResponse.getERRORCODE().equals("00"))
                    return true;
                else {
                    errorMessage = timeOutResponse.getERRORCODE() + " : " + timeOutResponse.getERRORMSG();
                    return false;
                }
            } else {
                errorMessage = owner.context.getString(R.string.posting_timedout_txn) + "\n" + owner.context.getString(R.string.resp_data_not_proper_null);
                return false;

            }
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            errorMessage = owner.context.getString(R.string.posting_timedout_txn) + "\n" + owner.context.getString(R.string.exception) + " : " + e.getMessage();
            return false;
        }
    }

    protected void updateProgress(String... values) {
        progressDialog.setMessage(values[0]);
    }

    /**
     * Runs on the UI thread; the progress dialog is closed before the try, so it is already
     * dismissed if a later step throws.
     */
    protected void showResult(Boolean result) {
        progressDialog.cancel();

        try {
            if (result) {
                // On success, retry marker "5" is recorded before the stored transaction is
                // discarded, and a toast confirms the post.
                owner.recordLtsRetry("5");
                owner.discardStoredTransaction();
                owner.showToast(owner.context.getString(R.string.posting_timeout_success));
            } else {
                // The null check keeps an empty or unparseable reply on the generic failure path
                // instead of the token refresh.
                if (timeOutResponse != null && "515".equals(timeOutResponse.getERRORCODE())) {
                    owner.refreshAccessToken();
                } else {
                    // On a generic failure the stored transaction is kept; marker "1" is recorded,
                    // and both a toast and a dialog with errorMessage are shown.
                    owner.recordLtsRetry("1");
                    owner.showToast(owner.context.getString(R.string.posting_timeout_failed));
                    Dialog ldialog = DialogHelper.createSimpleDialog(owner.context, owner.context.getString(R.string.posting_timeout_trans),
                            errorMessage, owner.context.getString(R.string.ok));
                    ldialog.show();
                }
            }

        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            Dialog ldialog = DialogHelper.createSimpleDialog(owner.context, owner.context.getString(R.string.exception),
                    owner.context.getString(R.string.exception) + "\n" + e.getMessage(), owner.context.getString(R.string.ok));
            ldialog.show();
        }

    }
}
