/*
 * Parses the raw JSON reply of an LTS transaction on a background thread, then acts on the result
 * on the UI thread. onPreExecute shows a progress dialog that cannot be cancelled. doInBackground
 * maps the JSON into LTSResp and writes stan, rrn and resultStatus back into the owning
 * IposWebserviceHandler. onPostExecute closes the dialog and either finalises the transaction or
 * handles the failure. The fields errorMessage, ltsStatusCode, ltsErrorMsg and response are set in
 * doInBackground and read in onPostExecute, so they carry the outcome from one thread to the
 * other.
 */
package integra.itransaction.ipay.handlers;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;

import integra.itransaction.ipay.model.ipos_pojo.LTSResp;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import org.json.JSONObject;

class LtsResponseTask extends AsyncTask<String, String, Boolean> {
    ProgressDialog progressDialog;
    /**
     * Raw reply body given at construction; it may be null or empty, which doInBackground turns
     * into an error message instead of parsing.
     */
    final String responseJson;
    /**
     * Starts empty and is filled only on failure paths; onPostExecute shows it in the failure
     * dialog.
     */
    private String errorMessage = "";
    private String ltsStatusCode;
    private String ltsErrorMsg;
    LTSResp response;
    final IposWebserviceHandler owner;

    LtsResponseTask(IposWebserviceHandler handler, String json) {
        super();
        owner = handler;
        responseJson = json;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(owner.context);
        progressDialog.setMessage(owner.context.getString(R.string.processing_request_progress));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        // Delivered to onProgressUpdate on the UI thread, which replaces the dialog text set in
        // onPreExecute.
        this.publishProgress(owner.context.getString(R.string.parse_lts_progress));
        AppLogger.logDebug("ParseLTSResp");
        boolean success = false;
        try {
            if (TextUtils.isEmpty(responseJson)) {
                this.errorMessage = owner.context.getString(R.string.lts_txn_err_msg) + "\n"
                        + owner.context.getString(R.string.resp_null_or_empty);
                return false;
            } else {
                // Parsing with JSONObject first makes malformed text throw here, so the catch
                // below reports it before Gson is reached.
                JSONObject jsonObject = new JSONObject(responseJson);
                response = new Gson().fromJson(jsonObject.toString(), LTSResp.class);
                if (response != null) {
                    // Both "000" and "00" are accepted as the first-level code; if getERRORCODE()
                    // returns null, equals throws and the catch builds the error message.
                    if ((response.getERRORCODE().equals("000") || response.getERRORCODE().equals("00"))) {
                        // stan is the last six characters of the RRN, e.g. RRN "123456789012"
                        // gives "789012"; an RRN shorter than six characters makes substring
                        // throw, which ends up in the catch.
                        owner.stan = response.getRRN().substring(response.getRRN().length() - 6);
                        owner.rrn = response.getRRN();

                        String appPackageName= AppUtils.getAppPackageName(owner.context);
                        // When the package name contains "obc" or "pnb", the gateway RRN overrides
                        // both stan and rrn using the same last-six rule.
                        if (appPackageName!=null&&(appPackageName.contains("obc")||appPackageName.contains("pnb"))){
                            owner.stan = response.getGATEWAYRRN().substring(response.getGATEWAYRRN().length() - 6);
                            owner.rrn = response.getGATEWAYRRN();
                        }
                        ltsStatusCode = response.getLTS_STATUSCODE();
                        ltsErrorMsg = response.getLTS_ERRORMSG();

                        // The first-level code only gates this second check; the LTS status alone
                        // decides success, and resultStatus is written in both branches while
                        // errorMessage is set only on failure.
                        if (ltsStatusCode.equals("000") || ltsStatusCode.equals("00")) {
                            success = true;
                            owner.resultStatus = owner.context.getString(R.string.success);
                        } else {
                            owner.resultStatus = owner.context.getString(R.string.failure);
                            this.errorMessage = ltsStatusCode + " : " + ltsErrorMsg;
                        }
                    } else {
                        this.errorMessage = response.getERRORCODE() + " : " + response.getERRORMSG();
                    }
                } else {
                    this.errorMessage = owner.context.getString(R.string.lts_txn_err_msg) + "\n"
                            + owner.context.getString(R.string.resp_data_not_proper_null);
                }
            }
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            this.errorMessage = owner.context.getString(R.string.lts_txn_err_msg) + "\n"
                    + owner.context.getString(R.string.exception) + " : " + e.getMessage();
        }
        return success;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        progressDialog.setMessage(values[0]);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        progressDialog.cancel();
        try {
            // On success the status update uses the rrn, stan and resultStatus stored in the owner
            // by doInBackground, then records retry code "5", discards the stored transaction and
            // shows the summary, in that order.
            if (result) {
                owner.updateTransactionStatus(owner.globalData.getTransactionId(), ltsStatusCode,
                        ltsErrorMsg, owner.rrn, owner.stan, owner.resultStatus);
                owner.recordLtsRetry("5");
                owner.discardStoredTransaction();
                owner.showTransactionSummary(owner.context, ltsErrorMsg);
            } else {
                // ERRORCODE "515" only triggers refreshAccessToken; no retry code is recorded and
                // the stored transaction is not discarded, unlike the branch below that records
                // "4" and discards it.
                if (response != null && "515".equals(response.getERRORCODE())) {
                    owner.refreshAccessToken();
                } else {
                    owner.recordLtsRetry("4");
                    owner.discardStoredTransaction();

                    DialogHelper.createSimpleDialog(owner.context,
                            owner.context.getString(R.string.lts_failed), errorMessage,
                            owner.context.getString(R.string.ok)).show();
                }
            }
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createSimpleDialog(owner.context, owner.context.getString(R.string.exception),
                    owner.context.getString(R.string.exception) + "\n" + e.getMessage(),
                    owner.context.getString(R.string.ok)).show();
        }
    }
}
