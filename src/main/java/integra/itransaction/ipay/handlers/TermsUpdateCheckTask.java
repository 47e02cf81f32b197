/*
 * Parses the reply to a terms-and-conditions version check off the UI thread and passes the
 * verdict to the merchant-detail or two-factor screen. The owner callback supplies the host
 * handler and dialog title, and it receives the agreement version and content when an update is
 * needed. The host's termsUpdateRequired flag records the verdict. A progress dialog is shown
 * before parsing, updated during it and cancelled once the result is delivered.
 */
package integra.itransaction.ipay.handlers;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.google.gson.Gson;

import integra.itransaction.ipay.activities.MerchantDetail;
import integra.itransaction.ipay.activities.TwoFactorAuthentication;
import integra.itransaction.ipay.model.mms_pojo.AppVerResp;
import integra.itransaction.ipay.model.termsconds.Agreement;
import integra.itransaction.ipay.model.termsconds.FetchTermsAndCondsResponse;
import integra.itransaction.ipay.network2.RestClient;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import org.json.JSONObject;

class TermsUpdateCheckTask extends AsyncTask<String, String, Boolean> {
    /**
     * Shared with the caller: this task writes versionInfo, contentInfo and
     * host.termsUpdateRequired, then reads them back in onTermsResult.
     */
    final ConfigCallback owner;
    final String responseBody;
    String errorMessage = "";
    ProgressDialog progressDialog;

    TermsUpdateCheckTask(ConfigCallback owner, String responseBody) {
        this.owner = owner;
        this.responseBody = responseBody;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return parseTermsResponse(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onTermsResult(result);
    }

    @Override
    protected void onProgressUpdate(String... progress) {
        updateProgressMessage(progress);
    }

    @Override
    protected void onPreExecute() {
        // Built on the UI thread before doInBackground, so the later setMessage and cancel calls
        // find it set.
        progressDialog = new ProgressDialog(owner.host.context);
        progressDialog.setMessage(owner.host.context.getString(R.string.processing_request_progress));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    protected Boolean parseTermsResponse(String... params) {
        boolean parseStatus = false;
        try {
            publishProgress(owner.host.context.getString(R.string.parse_terms_condition_update_status));
            AppLogger.logVerbose("Response------------------------------------" + (responseBody != null ? responseBody.length() : 0));
            // Only null is caught here; an empty string fails in the JSONObject parse and reaches
            // the catch as an exception message.
            if (responseBody != null) {
                Gson Gson = new Gson();
                String response = responseBody;
                // An encrypted reply arrives in an AppVerResp envelope. Its inner response is
                // parsed instead, and its key replaces the static RestClient.encryptionKey.
                if (owner.host.appSettings.isEncryptedResponse()) {
                    AppVerResp appVerResponse = Gson.fromJson(responseBody, AppVerResp.class);
                    if (appVerResponse != null) {
                        response = appVerResponse.getResponse();
                        RestClient.encryptionKey = appVerResponse.getSecreteKey();
                    }
                }
                JSONObject jsonObject;
                FetchTermsAndCondsResponse termsAndCondsResponse;
                jsonObject = new JSONObject(response);
                termsAndCondsResponse = Gson.fromJson(jsonObject.toString(), FetchTermsAndCondsResponse.class);
                if (termsAndCondsResponse != null) {
                    // Both agreement codes count as success, so the result step runs either way;
                    // any other code shows the server's description.
                    if (termsAndCondsResponse.getRespCode().equalsIgnoreCase("AGREEMENT_UPDATE_NOT_REQUIRED")) {
                        // Terms update not required for current version
                        parseStatus = true;
                        // In this case versionInfo and contentInfo keep whatever values they
                        // already held.
                        owner.host.termsUpdateRequired = false;
                    }
                    else if (termsAndCondsResponse.getRespCode().equalsIgnoreCase("AGREEMENT_UPDATE_REQUIRED")) {
                        // Terms update required for current version
                        owner.host.termsUpdateRequired = true;
                        // A reply marked as required but lacking an agreement throws here and is
                        // reported as an exception.
                        Agreement agreement = termsAndCondsResponse.getAgreement();
                        owner.versionInfo = agreement.getVersion();
                        owner.contentInfo = agreement.getContent();
                        parseStatus = true;
                    } else {
                        errorMessage = termsAndCondsResponse.getRespDescription();
                    }
                } else {
                    errorMessage = owner.host.context.getString(R.string.resp_null_parse_error);
                }
            } else errorMessage = owner.host.context.getString(R.string.resp_null_parse_error);
        } catch (Exception ex) {
            // Every failure, including malformed JSON, is sent to CrashReporter and prefixed with
            // the exception label.
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
            errorMessage = owner.host.context.getString(R.string.exception) + " : " + ex.getMessage();
        }
        return parseStatus;
    }

    protected void updateProgressMessage(String... progress) {
        progressDialog.setMessage(progress[0]);
    }

    protected void onTermsResult(Boolean status) {
        progressDialog.cancel();
        if (status) {
            // Success is delivered only to MerchantDetail or TwoFactorAuthentication; on any other
            // screen the progress dialog closes and nothing else happens.
            if (owner.host.context instanceof MerchantDetail)
                ((MerchantDetail) owner.host.context).TACUpdateRequired(owner.host.termsUpdateRequired, owner.versionInfo, owner.contentInfo);
            else if (owner.host.context instanceof TwoFactorAuthentication)
                ((TwoFactorAuthentication) owner.host.context).TACUpdateRequired(owner.host.termsUpdateRequired, owner.versionInfo, owner.contentInfo);
        }
        else {
            DialogHelper.createSimpleDialog(owner.host.context, owner.dialogTitle, errorMessage, owner.host.context.getString(R.string.ok)).show();
        }
    }
}
