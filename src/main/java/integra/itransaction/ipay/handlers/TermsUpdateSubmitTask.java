/*
 * Parses the server's answer to a terms-acceptance submission in the background. On the UI thread
 * it then either tells the TermsAndConditionsScreen the update succeeded or shows the failure
 * under the listener's title. A non-cancelable progress dialog spans the whole run, and
 * errorMessage carries the failure text from the parse step to the result step.
 */
package integra.itransaction.ipay.handlers;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.google.gson.Gson;

import integra.itransaction.ipay.activities.TermsAndConditionsScreen;
import integra.itransaction.ipay.model.mms_pojo.AppVerResp;
import integra.itransaction.ipay.model.termsconds.TermsAndCondsUpdateResponse;
import integra.itransaction.ipay.network2.RestClient;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import org.json.JSONObject;

class TermsUpdateSubmitTask extends AsyncTask<String, String, Boolean> {
    final TermsUpdateListener owner;
    final String responseBody;
    String errorMessage = "";
    ProgressDialog progressDialog;

    TermsUpdateSubmitTask(TermsUpdateListener owner, String responseBody) {
        this.owner = owner;
        this.responseBody = responseBody;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return parseUpdateResponse(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onUpdateResult(result);
    }

    @Override
    protected void onProgressUpdate(String... progress) {
        updateProgressMessage(progress);
    }

    @Override
    protected void onPreExecute() {
        // Created here before the background step, because updateProgressMessage and
        // onUpdateResult both depend on it.
        progressDialog = new ProgressDialog(owner.context.context);
        progressDialog.setMessage(owner.context.context.getString(R.string.processing_request_progress));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    protected Boolean parseUpdateResponse(String... params) {
        boolean parseStatus = false;
        try {
            publishProgress(owner.context.context.getString(R.string.parse_terms_condition_update_status));
            // A null body fails here; an empty one fails in the JSONObject parse and lands in the
            // catch.
            if (responseBody != null) {
                Gson Gson = new Gson();
                String response = responseBody;
                // When encrypted responses are on, the body is an AppVerResp envelope: its inner
                // response is parsed and its key overwrites the static RestClient.encryptionKey. A
                // null envelope leaves the body as is.
                if (owner.context.appSettings.isEncryptedResponse()) {
                    AppVerResp encryptedValidate = Gson.fromJson(responseBody, AppVerResp.class);
                    if (encryptedValidate != null) {
                        response = encryptedValidate.getResponse();
                        RestClient.encryptionKey = encryptedValidate.getSecreteKey();
                    }
                }
                JSONObject jsonObject;
                TermsAndCondsUpdateResponse termsAndCondsUpdateResponse;
                jsonObject = new JSONObject(response);
                termsAndCondsUpdateResponse = Gson.fromJson(jsonObject.toString(), TermsAndCondsUpdateResponse.class);
                if (termsAndCondsUpdateResponse != null) {
                    // Success needs MERCHANT_AGREEMENT_UPDATE_SUCCESS, ignoring case; any other
                    // code passes on the server's description.
                    if (!termsAndCondsUpdateResponse.getRespCode().equalsIgnoreCase("MERCHANT_AGREEMENT_UPDATE_SUCCESS")) {
                        errorMessage = termsAndCondsUpdateResponse.getRespDescription();
                    } else
                        parseStatus = true;
                } else {
                    errorMessage = owner.context.context.getString(R.string.resp_null_parse_error);
                }
            } else errorMessage = owner.context.context.getString(R.string.resp_null_parse_error);
        } catch (Exception ex) {
            // Every exception is logged, reported and prefixed with the exception label.
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
            errorMessage = owner.context.context.getString(R.string.exception) + " : " + ex.getMessage();
        }
        return parseStatus;
    }

    protected void updateProgressMessage(String... progress) {
        progressDialog.setMessage(progress[0]);
    }

    protected void onUpdateResult(Boolean status) {
        progressDialog.cancel();
        if (status) {
            // On success only a TermsAndConditionsScreen is notified; from any other screen the
            // dialog just closes.
            if (owner.context.context instanceof TermsAndConditionsScreen) {
                ((TermsAndConditionsScreen) owner.context.context).TermsAndConditionsUpdateSuccess();
            }
        }
        else {
            DialogHelper.createSimpleDialog(owner.context.context, owner.title, errorMessage, owner.context.context.getString(R.string.ok)).show();
        }
    }
}
