/*
 * Decodes the IIN list reply handed over by an IposWebserviceHandler and rebuilds the shared bank
 * lookup kept in static SessionStore fields. onPreExecute shows a blocking progress dialog.
 * parseIinList runs on the worker thread, parses the JSON, refills SessionStore.recentKeys with
 * bank names and fills the session map with bank-name-to-NBIN pairs. showResult closes the dialog
 * on the UI thread. Success is silent; only a failure shows a dialog with errorMessage, which each
 * false return sets beforehand.
 */
package integra.itransaction.ipay.handlers;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;

import integra.itransaction.ipay.application.SessionStore;
import integra.itransaction.ipay.model.ipos_pojo.BANKINFO;
import integra.itransaction.ipay.model.ipos_pojo.IIN;
import integra.itransaction.ipay.model.ipos_pojo.IINListResp;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import java.util.Collections;
import java.util.HashMap;

import org.json.JSONObject;

class IinListTask extends AsyncTask<String, String, Boolean> {

    private String errorMessage = "";
    ProgressDialog progressDialog;

    final String response;
    final IposWebserviceHandler owner;

    IinListTask(IposWebserviceHandler owner, String response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        return parseIinList(strings);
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
     * Checks run from the outside in, each with its own error text: empty text, a null Gson
     * result, a non-success code, then a null BANKINFO. Any exception, including bad JSON or a
     * null error code, is caught, logged and reported.
     */
    protected Boolean parseIinList(String... strings) {
        publishProgress(owner.context.getString(R.string.parse_iin_list_progress));

        try {
            if (TextUtils.isEmpty(response)) {
                errorMessage = owner.context.getString(R.string.iin_list) + "\n" + owner.context.getString(R.string.resp_null_or_empty);
                return false;
            }

            JSONObject json = new JSONObject(response);
            Gson gson = new Gson();
            IINListResp mIinListResponse = gson.fromJson(json.toString(), IINListResp.class);
            if (mIinListResponse != null) {
                String errorCode = mIinListResponse.getERRORCODE();
                if (errorCode.equals("000") || errorCode.equals("00")) {
                    AppLogger.logVerbose("Inside IIN List Response ResponseCode is 000");
                    BANKINFO bankInfo = mIinListResponse.getBANKINFO();
                    if (bankInfo != null) {

                        // The owner NBIN goes into SessionStore.configValue before the per-bank
                        // list is read.
                        SessionStore.configValue = bankInfo.getOwnerNBIN();
                        IIN[] iin = bankInfo.getIIN();
                        // The key list and the map are emptied before refilling, so a repeated
                        // call replaces the earlier list rather than adding to it; the map is
                        // created when it does not exist yet.
                        if (SessionStore.recentKeys != null) {
                            SessionStore.recentKeys.clear();
                        }
                        if (SessionStore.sessionMap != null) {
                            SessionStore.sessionMap.clear();
                        } else {
                            SessionStore.sessionMap = new HashMap<>();
                        }
                        // Each IIN entry adds its bank name to the key list and passes the bank
                        // name with its NBIN to putSessionValue; a bank name that appears twice in
                        // the reply is added to the list twice.
                        for (IIN iin1 : iin) {
                            SessionStore.recentKeys.add(iin1.getBankName());
                            SessionStore.putSessionValue(iin1.getBankName(), iin1.getNBIN());
                        }

                        // Sorts the bank names in natural String order, so "Bank B", "Bank A"
                        // becomes "Bank A", "Bank B"; an empty list is left as it is.
                        if (SessionStore.recentKeys.size() > 0) {
                            Collections.sort(SessionStore.recentKeys);
                        }
                        // True is returned even when the IIN array holds no entries.
                        return true;
                    } else {
                        errorMessage = owner.context.getString(R.string.iin_list) + "\n" + owner.context.getString(R.string.resp_data_not_proper_null);
                        return false;
                    }
                } else {
                    AppLogger.logVerbose("Inside IIN List Response ResponseCode is :" + mIinListResponse.getERRORCODE());
                    // Only the error code follows the fixed prefix; the server's message text is
                    // not used in this text.
                    errorMessage = owner.context.getString(R.string.iin_list_err_msg) + " : " + mIinListResponse.getERRORCODE();
                    return false;
                }
            } else {
                errorMessage = owner.context.getString(R.string.iin_list) + "\n" + owner.context.getString(R.string.resp_data_not_proper_null);
                return false;
            }
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            errorMessage = owner.context.getString(R.string.iin_list) + "\n" + owner.context.getString(R.string.exception) + " : " + e.getMessage();
            return false;
        }
    }

    protected void updateProgress(String... values) {
        progressDialog.setMessage(values[0]);
    }

    /**
     * Cancels the progress dialog on the UI thread and shows a dialog only on failure; on success
     * the screen is left as it is.
     */
    protected void showResult(Boolean result) {
        progressDialog.cancel();
        if (!result) {
            Dialog ldialog = DialogHelper.createSimpleDialog(owner.context, owner.context.getString(R.string.iin_list_status),
                    errorMessage, owner.context.getString(R.string.ok));
            ldialog.show();
        }

    }
}
