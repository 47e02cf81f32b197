/*
 * Handles the server reply to a purchase: the background step decodes it and fills the owner's
 * transaction result fields, and the UI step records the outcome and chooses what to show.
 * onPreExecute shows a blocking progress dialog. parsePurchase runs on the worker thread and
 * stores the decoded PurchaseResponse in a field that showResult reads later. showResult drives
 * IposWebserviceHandler to update the stored transaction status, record a retry marker and discard
 * the stored transaction, then shows a summary, an update prompt, a token refresh or an error
 * dialog. The boolean result alone does not pick the branch, because showResult checks the error
 * code again.
 */
package integra.itransaction.ipay.handlers;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;

import integra.itransaction.ipay.model.ipos_pojo.PurchaseResponse;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import org.json.JSONObject;

class PurchaseTask extends AsyncTask<String, String, Boolean> {

    /**
     * Written on the worker thread in parsePurchase and read on the UI thread in showResult, which
     * uses the codes "304" and "515" to tell apart outcomes that share the same boolean.
     */
    PurchaseResponse purchaseResponse;
    private String errorMessage = "";
    private ProgressDialog progressDialog;

    final String response;
    final IposWebserviceHandler owner;

    PurchaseTask(IposWebserviceHandler owner, String response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        return parsePurchase(strings);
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
     * Maps the error code to the boolean. "000" and "00" fill the owner's result fields and return
     * true. "304" returns true without setting any fields. "515" returns false without setting
     * errorMessage. Any other code returns false with the code and message joined.
     */
    protected Boolean parsePurchase(String... strings) {
        publishProgress(owner.context.getString(R.string.parse_purchase_progress));

        AppLogger.logDebug("Parse Purchase Response");
        try {
            if (TextUtils.isEmpty(response)) {
                errorMessage = owner.context.getString(R.string.purchase) + "\n" + owner.context.getString(R.string.resp_null_or_empty);
                return false;
            }

            JSONObject json = new JSONObject(response);
            Gson gson = new Gson();
            purchaseResponse = gson.fromJson(json.toString(), PurchaseResponse.class);

            if (purchaseResponse != null) {
                String errorCode = purchaseResponse.getERRORCODE();

                switch (errorCode) {
                    case "000":
                    case "00":
                        owner.authCode = purchaseResponse.getERRORCODE();
                        owner.statusMessage = purchaseResponse.getERRORMSG();
                        // The STAN is the last six characters of the RRN, so RRN "312345678901"
                        // gives STAN "678901"; an RRN shorter than six characters throws and ends
                        // in the catch block.
                        owner.stan = purchaseResponse.getRRN().substring(purchaseResponse.getRRN().length() - 6);
                        owner.rrn = purchaseResponse.getRRN();

                        String appPackageName = AppUtils.getAppPackageName(owner.context);

                        // For package names containing either checked marker, the gateway RRN
                        // replaces the RRN and STAN set just above, using the same
                        // last-six-characters rule.
                        if (appPackageName != null && (appPackageName.contains("obc") || appPackageName.contains("pnb"))) {
                            owner.stan = purchaseResponse.getGATEWAYRRN().substring(purchaseResponse.getGATEWAYRRN().length() - 6);
                            owner.rrn = purchaseResponse.getGATEWAYRRN();
                        }
                        // Clears lastError and sets lastMessage to the response's auth code;
                        // status code 7 and the success string record the outcome on the owner for
                        // later steps.
                        owner.lastError = "";
                        owner.lastMessage = purchaseResponse.getAUTHCODE();
                        owner.statusCode = 7;
                        owner.resultStatus = owner.context.getString(R.string.success);
                        return true;
                    // 304 and 515 are handled in showResult
                    case "304":
                        return true;
                    case "515":
                        return false;
                    default:
                        errorMessage = purchaseResponse.getERRORCODE() + " : " + purchaseResponse.getERRORMSG();
                        return false;
                }
            } else {
                errorMessage = owner.context.getString(R.string.purchase) + "\n" + owner.context.getString(R.string.resp_data_not_proper_null);
                return false;
            }
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            errorMessage = owner.context.getString(R.string.purchase) + "\n" + owner.context.getString(R.string.exception) + " : " + e.getMessage();
            return false;
        }
    }

    protected void updateProgress(String... values) {
        progressDialog.setMessage(values[0]);
    }

    /**
     * Runs on the UI thread. The progress dialog is cancelled first, then the boolean result and
     * the stored error code pick one of four paths; both failure paths write a failure status with
     * the response's error code.
     */
    protected void showResult(Boolean result) {
        progressDialog.cancel();
        try {
            if (result) {
                // A true result with code "304" shows the app update dialog with the server
                // message instead of the normal success handling, so no transaction status is
                // written for it.
                if (purchaseResponse.getERRORCODE().equals("304")) {
                    owner.showAppUpdateDialog(purchaseResponse.getERRORMSG());
                } else {
                    // The success path writes the status fields set during parsing, records retry
                    // marker "5" and discards the stored transaction, and only then shows the
                    // summary.
                    owner.updateTransactionStatus(owner.globalData.getTransactionId(), owner.authCode, owner.statusMessage, owner.rrn, owner.stan, owner.resultStatus);
                    owner.recordLtsRetry("5");
                    owner.discardStoredTransaction();

                    owner.showTransactionSummary(owner.context, owner.statusMessage);
                }
            } else {
                // Code "515" records the failure the same way as other errors but then calls
                // refreshAccessToken instead of showing an error dialog.
                if ("515".equals(purchaseResponse.getERRORCODE())) {
                    owner.updateTransactionStatus(owner.globalData.getTransactionId(), purchaseResponse.getERRORCODE(), owner.statusMessage, owner.rrn, owner.stan, owner.context.getString(R.string.failure));
                    owner.recordLtsRetry("4");
                    owner.discardStoredTransaction();
                    owner.refreshAccessToken();
                } else {
                    owner.updateTransactionStatus(owner.globalData.getTransactionId(), purchaseResponse.getERRORCODE(), owner.statusMessage, owner.rrn, owner.stan, owner.context.getString(R.string.failure));
                    owner.recordLtsRetry("4");
                    owner.discardStoredTransaction();
                    Dialog ldialog = DialogHelper.createSimpleDialog(owner.context, owner.context.getString(R.string.purchase_failed),
                            errorMessage, owner.context.getString(R.string.ok));
                    ldialog.show();
                }
            }

        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            // Any exception while updating or showing results lands here and is logged and
            // reported before a generic dialog appears.
            Dialog ldialog = DialogHelper.createSimpleDialog(owner.context, owner.context.getString(R.string.exception),
                    owner.context.getString(R.string.exception_occur_in_txn_count_from_db) + "\n" + e.getMessage(), owner.context.getString(R.string.ok));
            ldialog.show();
        }

    }
}
