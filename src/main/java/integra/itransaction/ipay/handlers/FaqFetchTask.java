/*
 * Parses a FAQ response body off the main thread while a non-cancelable progress dialog is shown,
 * then hands the FAQ text to the About screen or shows the error in a dialog. fetchFaq runs in the
 * background and may unwrap an envelope that also replaces the shared RestClient key. It leaves
 * either faqText on the owning callback or errorMessage on the task, and showResult reads them on
 * the main thread after closing the dialog.
 */
package integra.itransaction.ipay.handlers;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.google.gson.Gson;

import integra.itransaction.ipay.activities.AboutApplicationActivity;
import integra.itransaction.ipay.model.mms_pojo.AppVerResp;
import integra.itransaction.ipay.model.mms_pojo.FAQResponse;
import integra.itransaction.ipay.network2.RestClient;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import org.json.JSONObject;

class FaqFetchTask extends AsyncTask<String, String, Boolean> {

    ProgressDialog progressDialog;

    final FaqCallback owner;
    final String payload;

    /**
     * Set on every failing path of fetchFaq and shown by showResult; it is empty until then.
     */
    String errorMessage = "";

    FaqFetchTask(FaqCallback owner, String payload) {
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return fetchFaq(params);
    }


    @Override
    protected void onPostExecute(Boolean result) {
        showResult(result);
    }

    @Override
    protected void onProgressUpdate(String... progress) {
        updateMessage(progress);
    }


    @Override
    protected void onPreExecute() {
        this.progressDialog = new ProgressDialog(this.owner.host.context);
        this.progressDialog.setMessage(this.owner.host.context.getString(R.string.processing_request_progress));
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }

    protected Boolean fetchFaq(String... params) {

        try {

            // Reaches updateMessage through onProgressUpdate on the main thread, where
            // progressDialog already exists from onPreExecute.
            this.publishProgress(this.owner.host.context.getString(R.string.parse_faq));

            if (this.payload != null) {

                Gson gson = new Gson();
                String jsonToSet = this.payload;

                // With wrapping on, the body is an envelope whose inner response string is parsed
                // instead, and whose secret key replaces the static RestClient key for all its
                // users; if Gson yields null, the body is parsed as is.
                if (this.owner.host.appSettings.isResponseWrapped()) {
                    AppVerResp responseMain = gson.fromJson(this.payload, AppVerResp.class);
                    if (responseMain != null) {
                        jsonToSet = responseMain.getResponse();
                        RestClient.encryptionKey = responseMain.getSecreteKey();
                    }
                }

                JSONObject jsonObjectMain = new JSONObject(jsonToSet);
                FAQResponse responseMerchant = gson.fromJson(jsonObjectMain.toString(),
                        FAQResponse.class);

                if (responseMerchant != null) {

                    String respCode = responseMerchant.getRespCode();
                    // Case does not matter here, so "faq_load_success" also passes. respDescp
                    // carries the error text on failure and the FAQ text itself on success.
                    if (!respCode.equalsIgnoreCase("FAQ_LOAD_SUCCESS")) {

                        this.errorMessage = responseMerchant.getRespDescp();
                        return false;
                    } else {

                        this.owner.faqText = responseMerchant.getRespDescp();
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
            // Only the About screen receives the text; from any other screen, a success closes the
            // dialog and nothing more happens.
            if (this.owner.host.context instanceof AboutApplicationActivity) {
                ((AboutApplicationActivity) this.owner.host.context).FAQResponse(this.owner.faqText);
            }

        } else {
            DialogHelper.createSimpleDialog(this.owner.host.context,
                    this.owner.dialogTitle, this.errorMessage, this.owner.host.context.getString(R.string.ok)).show();
        }
    }
}
