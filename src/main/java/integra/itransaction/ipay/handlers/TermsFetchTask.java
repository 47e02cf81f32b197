/*
 * Parses the terms and conditions response off the main thread behind a non-cancelable progress
 * dialog, and delivers the agreement version and content to the screen that asked. fetchTerms
 * stores its result on the owning TermsCallback or in errorMessage. showResult, run on the main
 * thread, closes the dialog and routes the outcome by the type of the host's context: the login,
 * about or splash screen for success, and the splash screen or a dialog for failure.
 */
package integra.itransaction.ipay.handlers;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.google.gson.Gson;

import integra.itransaction.ipay.activities.AboutApplicationActivity;
import integra.itransaction.ipay.activities.LoginScreen;
import integra.itransaction.ipay.activities.SplashScreen;
import integra.itransaction.ipay.model.mms_pojo.AppVerResp;
import integra.itransaction.ipay.model.termsconds.Agreement;
import integra.itransaction.ipay.model.termsconds.FetchTermsAndCondsResponse;
import integra.itransaction.ipay.network2.RestClient;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import org.json.JSONObject;

class TermsFetchTask extends AsyncTask<String, String, Boolean> {

    ProgressDialog progressDialog;

    final TermsCallback owner;
    final String payload;

    /**
     * Holds the text for the failure branch of showResult; it is empty until a failing path sets
     * it.
     */
    String errorMessage = "";

    TermsFetchTask(TermsCallback owner, String payload) {
        this.owner = owner;
        this.payload = payload;
    }

    protected Boolean doInBackground(String... params) {
        return fetchTerms(params);
    }


    protected void onPostExecute(Boolean result) {
        showResult(result);
    }

    protected void onProgressUpdate(String... progress) {
        updateMessage(progress);
    }


    protected void onPreExecute() {
        this.progressDialog = new ProgressDialog(this.owner.host.context);
        this.progressDialog.setMessage(this.owner.host.context.getString(R.string.processing_request_progress));
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }

    protected Boolean fetchTerms(String... params) {

        try {

            publishProgress(this.owner.host.context.getString(R.string.parse_terms_condition_progress));

            if (this.payload != null) {
                Gson gson = new Gson();
                String jsonToSet = this.payload;
                // The raw body must be a JSON object even before unwrapping; any other text throws
                // and ends in the catch with an exception message.
                JSONObject jsonObject = new JSONObject(jsonToSet);

                // With wrapping on, the envelope's inner response is parsed instead, and its
                // secret key replaces the static RestClient key for all its users; a null envelope
                // leaves the body in use.
                if (this.owner.host.appSettings.isResponseWrapped()) {
                    AppVerResp responseMain = gson.fromJson(jsonObject.toString(), AppVerResp.class);
                    if (responseMain != null) {
                        jsonToSet = responseMain.getResponse();
                        RestClient.encryptionKey = responseMain.getSecreteKey();
                    }
                }

                JSONObject jsonObjectMain = new JSONObject(jsonToSet);
                FetchTermsAndCondsResponse responseMerchant = gson.fromJson(jsonObjectMain.toString(),
                        FetchTermsAndCondsResponse.class);

                if (responseMerchant != null) {

                    String respCode = responseMerchant.getRespCode();

                    // Matching ignores case, and on failure the server's description becomes the
                    // error shown.
                    if (!respCode.equalsIgnoreCase("AGREEMENT_INFO_LOAD_SUCCESS")) {
                        this.errorMessage = responseMerchant.getRespDescription();
                        return false;
                    } else {

                        // A success reply without an agreement throws on the next line and is
                        // reported as an exception.
                        Agreement agreement = responseMerchant.getAgreement();
                        this.owner.termsVersion = agreement.getVersion();
                        this.owner.termsContent = agreement.getContent();
                        return true;
                    }
                } else {
                    this.errorMessage = this.owner.host.context.getString(R.string.resp_null_parse_error);
                    return false;
                }
            } else {
                this.errorMessage = this.owner.host.context.getString(R.string.resp_null_parse_error);
                return false;
            }
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            this.errorMessage = this.owner.host.context.getString(R.string.exception)
                    + " : " + e.getMessage();
            return false;
        }
    }

    protected void updateMessage(String... params) {
        progressDialog.setMessage(params[0]);
    }

    protected void showResult(Boolean result) {

        progressDialog.cancel();

        if (result) {
            // Context types are checked in turn; a context of none of the three types gets no
            // result, though the dialog still closes.
            if (this.owner.host.context instanceof LoginScreen) {

                ((LoginScreen) this.owner.host.context).TermsAndConditionsResponse(this.owner.termsVersion,
                        this.owner.termsContent);

            } else if (this.owner.host.context instanceof AboutApplicationActivity) {

                ((AboutApplicationActivity) this.owner.host.context).TermsAndConditionsResponse(this.owner.termsVersion,
                        this.owner.termsContent);

            } else if (this.owner.host.context instanceof SplashScreen) {
                ((SplashScreen) this.owner.host.context).TermsAndConditionsResponse(this.owner.termsVersion,
                        this.owner.termsContent);
            }

        } else {
            // On the splash screen a failure is passed to it rather than shown in a dialog,
            // leaving what the user sees to that screen.
            if (this.owner.host.context instanceof SplashScreen) {
                ((SplashScreen) this.owner.host.context).TermsAndConditionsFailed(this.errorMessage);
            } else {
                DialogHelper.createSimpleDialog(this.owner.host.context,
                        this.owner.dialogTitle, this.errorMessage, this.owner.host.context.getString(R.string.ok)).show();
            }
        }
    }
}
