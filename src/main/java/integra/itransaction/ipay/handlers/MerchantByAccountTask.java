/*
 * Parses a merchant-by-account-number response on a worker thread and passes the result to the
 * MerchantOnBoardingUCOBank screen. onPreExecute shows a non-cancelable progress dialog, and
 * doInBackground runs parseMerchantByAccount. onPostExecute hands the Boolean to
 * handleMerchantResult, which closes the dialog. The parsed object is kept whole in the
 * merchantResponseByAccount field and handed over from there.
 */
package integra.itransaction.ipay.handlers;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;

import integra.itransaction.ipay.activities.MerchantOnBoardingUCOBank;
import integra.itransaction.ipay.model.mms_pojo.AppVerResp;
import integra.itransaction.ipay.model.mms_pojo.fetch_merchant_by_acc.MerchantResponseByAccount;
import integra.itransaction.ipay.network2.RestClient;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import org.json.JSONObject;

class MerchantByAccountTask extends AsyncTask<String, String, Boolean> {
    private ProgressDialog progressDialog;
    private String errorMessage = "";
    /**
     * Set during parsing and read by the UI-thread handler. It is assigned before the code check,
     * so it also holds failed responses.
     */
    MerchantResponseByAccount merchantResponseByAccount;
    final MerchantApiHandler owner;
    final String responseData;

    MerchantByAccountTask(MerchantApiHandler owner, String responseData) {
        this.owner = owner;
        this.responseData = responseData;
    }

    protected void updateProgress(String... strings) {
        progressDialog.setMessage(strings[0]);
    }

    /**
     * Closes the dialog from onPreExecute, then delivers the response only when the context is the
     * onboarding screen; failures use the acc_enq_title dialog.
     */
    protected void handleMerchantResult(Boolean result) {
        try {
            progressDialog.cancel();
            if (result) {
                if (owner.context instanceof MerchantOnBoardingUCOBank)
                    ((MerchantOnBoardingUCOBank) owner.context).merchantInfoByAcctNoSuccess(merchantResponseByAccount);
            } else
                DialogHelper.createSimpleDialog(owner.context, owner.context.getString(R.string.acc_enq_title), errorMessage, owner.context.getString(R.string.ok)).show();
        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
            DialogHelper.createSimpleDialog(owner.context, owner.context.getString(R.string.exception), owner.context.getString(R.string.exception_occured) + ex.getMessage(), owner.context.getString(R.string.ok)).show();
        }
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(owner.context);
        progressDialog.setMessage(owner.context.getString(R.string.processing_request_progress));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected void onProgressUpdate(String... strings) {
        updateProgress(strings);
    }

    /**
     * Returns true when the parsed object exists and its respCode equals 00 in any case. That true
     * comes from the line after the try block, reached only when no branch returned early.
     */
    protected Boolean parseMerchantByAccount(String... strings) {
        publishProgress(owner.context.getString(R.string.parse_fetch_merc_by_acc_no_progress));
        AppLogger.logDebug("Merchant Response :" + responseData);
        try {
            if (TextUtils.isEmpty(responseData)) {
                errorMessage = owner.context.getString(R.string.resp_null_or_empty);
                return false;
            }
            Gson gson = new Gson();
            String response = responseData;
            AppLogger.logDebug("Merchant Info : " + response);

            // Encrypted sessions wrap the payload and carry a new secret key
            if (owner.appSession.isEncryptionEnabled()) {
                // A null envelope leaves the raw body in place. Otherwise the payload and the
                // static RestClient.encryptionKey are taken from it.
                AppVerResp appVerResp = gson.fromJson(responseData, AppVerResp.class);
                if (appVerResp != null) {
                    response = appVerResp.getResponse();
                    RestClient.encryptionKey = appVerResp.getSecreteKey();
                }
            }
            if (TextUtils.isEmpty(response)) {
                errorMessage = owner.context.getString(R.string.resp_null_or_empty);
                return false;
            }

            // Text that is not a JSON object throws here and is handled by the catch block.
            JSONObject json = new JSONObject(response);

            merchantResponseByAccount = gson.fromJson(json.toString(), MerchantResponseByAccount.class);
            if (merchantResponseByAccount != null) {
                // A null respCode makes this call throw, so that case is reported through the
                // catch block. Any code other than 00 gives fetch_merc_by_acc_no_fail_err_msg, a
                // newline, and then the server description.
                if (!merchantResponseByAccount.getRespCode().equalsIgnoreCase("00")) {
                    errorMessage = merchantResponseByAccount.getRespDesc();
                    errorMessage = owner.context.getString(R.string.fetch_merc_by_acc_no_fail_err_msg) + "\n" + errorMessage;
                    return false;
                }
            } else {
                errorMessage = owner.context.getString(R.string.resp_data_not_proper_null);
                return false;
            }

        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
            errorMessage = owner.context.getString(R.string.resp_data_not_proper_null) + " : " + ex.getMessage();
            return false;
        }
        // Reached only when merchantResponseByAccount is non-null and its code is 00.
        return true;
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        return parseMerchantByAccount(strings);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        handleMerchantResult(result);
    }
}
