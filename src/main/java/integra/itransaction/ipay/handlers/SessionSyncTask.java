/*
 * Processes the session sync reply: a successful sync clears the local transaction tables and
 * either restarts at the login screen or continues the merchant mapping on it. onPreExecute shows
 * a blocking progress dialog. parseSessionSync decodes the JSON on the worker thread and stores
 * the new batch and transaction IDs in globalData. showResult, on the UI thread, acts on
 * owner.syncEnabled and the stored response. A failure with code "515" calls refreshAccessToken;
 * other failures show errorMessage in a dialog.
 */
package integra.itransaction.ipay.handlers;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;

import integra.itransaction.ipay.activities.LoginScreen;
import integra.itransaction.ipay.model.ipos_pojo.SessionSyncResp;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.security.SessionTimer;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import org.json.JSONObject;

class SessionSyncTask extends AsyncTask<String, String, Boolean> {

    public ProgressDialog progressDialog;
    /**
     * Kept as a field so showResult can check the error code for "515" after parsing; it stays
     * null when the reply was empty or the JSON failed to parse.
     */
    SessionSyncResp sessionSyncResponse;
    final IposWebserviceHandler owner;
    final String response;
    private String errorMessage = "";

    SessionSyncTask(IposWebserviceHandler owner, String response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        return parseSessionSync(strings);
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
     * Returns true only for the codes "000" or "00"; empty text, a null Gson result, other codes
     * and exceptions return false after setting errorMessage.
     */
    protected Boolean parseSessionSync(String... strings) {
        publishProgress(owner.context.getString(R.string.parse_session_sync_progress));
        AppLogger.logDebug("ParseSessionSyncResp");
        try {
            if (TextUtils.isEmpty(response)) {
                errorMessage = owner.context.getString(R.string.session_sync) + "\n" + owner.context.getString(R.string.resp_null_or_empty);
                return false;
            }

            JSONObject json = new JSONObject(response);
            Gson gson = new Gson();
            sessionSyncResponse = gson.fromJson(json.toString(), SessionSyncResp.class);
            if (sessionSyncResponse != null) {
                AppLogger.logDebug("mSessionSyncResp.getERRORCODE " + sessionSyncResponse.getERRORCODE());

                if (sessionSyncResponse.getERRORCODE().equals("000") || sessionSyncResponse.getERRORCODE().equals("00")) {
                    // On success errorMessage holds a success text, although showResult shows no
                    // dialog on this path.
                    errorMessage = owner.context.getString(R.string.session_sync_success_msg);
                    // The transaction ID is the new batch ID with "000" appended, so batch "88"
                    // gives "88000".
                    owner.globalData.setTransactionId(sessionSyncResponse.getBATCHID() + "000");
                    owner.globalData.setBatchId(sessionSyncResponse.getBATCHID());
                    return true;
                } else {
                    errorMessage = sessionSyncResponse.getERRORCODE() + " : " + sessionSyncResponse.getERRORMSG();
                    return false;
                }
            } else {
                errorMessage = owner.context.getString(R.string.session_sync) + "\n" + owner.context.getString(R.string.resp_data_not_proper_null);
                return false;
            }
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            errorMessage = owner.context.getString(R.string.session_sync) + "\n" + owner.context.getString(R.string.exception) + " : " + e.getMessage();
            return false;
        }
    }

    protected void updateProgress(String... values) {
        progressDialog.setMessage(values[0]);
    }

    protected void showResult(Boolean result) {
        try {
            // Because the dialog is cancelled inside the try, an exception from the cancel also
            // reaches the exception dialog.
            progressDialog.cancel();
            if (result) {
                // Batch, pending and session data are cleared in that order before any navigation.
                // If an exception stops the sequence partway, the remaining tables keep their data
                // and the exception dialog is shown.
                owner.transactionDatabase.clearBatchData();
                owner.transactionDatabase.clearPendingData();
                owner.transactionDatabase.clearSessionData();
                // With syncEnabled, the session timer flag is reset and a fresh LoginScreen is
                // started, while finishAffinity closes this activity and those below it in the
                // task; the cast requires the owner's context to be an Activity.
                if (owner.syncEnabled) {
                    SessionTimer.isSessionExpired = false;
                    owner.context.startActivity(new Intent(owner.context, LoginScreen.class));
                    ((Activity) owner.context).finishAffinity();
                } else {
                    // Without syncEnabled, only a LoginScreen context continues, using the
                    // merchant info held in globalData.
                    if (owner.context instanceof LoginScreen) {
                        ((LoginScreen) owner.context).mDeviceMappedWithMerchant(owner.globalData.getMerchantInfo());
                    }
                }
            } else {
                // The null check covers failures where no response object was built, such as an
                // empty reply or invalid JSON, so they show the dialog instead.
                if (sessionSyncResponse != null && "515".equals(sessionSyncResponse.getERRORCODE())) {
                    owner.refreshAccessToken();
                } else {
                    Dialog ldialog = DialogHelper.createSimpleDialog(owner.context, owner.context.getString(R.string.session_sync_failed),
                            errorMessage, owner.context.getString(R.string.ok));
                    ldialog.show();
                }
            }
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            Dialog ldialog = DialogHelper.createSimpleDialog(owner.context, owner.context.getString(R.string.exception),
                    owner.context.getString(R.string.exception_occured_in_del_db) + "\n" + e.getMessage(), owner.context.getString(R.string.ok));
            ldialog.show();
        }
    }
}
