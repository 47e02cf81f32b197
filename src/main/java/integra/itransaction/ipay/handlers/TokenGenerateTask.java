/*
 * Parses a token-generation reply in the background and reports success to whichever of three
 * token screens started it, or else shows a failure dialog. The parse step stores the server's
 * description in the listener's statusText, which the result step reads; errorMessage carries
 * failure text the same way. A progress dialog opened in onPreExecute frames the run.
 */
package integra.itransaction.ipay.handlers;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.google.gson.Gson;

import integra.itransaction.ipay.activities.DeviceActivate;
import integra.itransaction.ipay.activities.EnterTokenActivity;
import integra.itransaction.ipay.activities.ForgotPIN;
import integra.itransaction.ipay.model.mms_pojo.AppVerResp;
import integra.itransaction.ipay.model.mms_pojo.GenerateTokenResponse;
import integra.itransaction.ipay.network2.RestClient;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import org.json.JSONObject;

class TokenGenerateTask extends AsyncTask<String, String, Boolean> {
    final TokenGenerateListener owner;
    final String responseBody;
    String errorMessage = "";
    ProgressDialog progressDialog;

    TokenGenerateTask(TokenGenerateListener owner, String responseBody) {
        this.owner = owner;
        this.responseBody = responseBody;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return parseGenerateTokenResponse(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onGenerateResult(result);
    }

    @Override
    protected void onProgressUpdate(String... progress) {
        updateProgressMessage(progress);
    }

    @Override
    protected void onPreExecute() {
        // It must exist before the background step calls publishProgress, which is why it is
        // created here on the UI thread.
        progressDialog = new ProgressDialog(owner.context.context);
        progressDialog.setMessage(owner.context.context.getString(R.string.processing_request_progress));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    protected Boolean parseGenerateTokenResponse(String... params) {
        boolean parseStatus = false;
        try {
            publishProgress(owner.context.context.getString(R.string.parse_gen_token_resp));
            // Null gives the parse-error message; an empty string fails in the JSONObject parse
            // and ends in the catch.
            if (responseBody != null) {
                Gson Gson = new Gson();
                String response = responseBody;
                // An encrypted reply is an AppVerResp envelope: its inner response is parsed and
                // its key replaces the static RestClient.encryptionKey.
                if (owner.context.appSettings.isEncryptedResponse()) {
                    AppVerResp encryptedValidate = Gson.fromJson(responseBody, AppVerResp.class);
                    if (encryptedValidate != null) {
                        response = encryptedValidate.getResponse();
                        RestClient.encryptionKey = encryptedValidate.getSecreteKey();
                    }
                }
                JSONObject jsonObject;
                GenerateTokenResponse generateTokenResponse;
                // Round-tripping through JSONObject rejects text that is not a JSON object before
                // Gson maps it.
                jsonObject = new JSONObject(response);
                generateTokenResponse = Gson.fromJson(jsonObject.toString(), GenerateTokenResponse.class);
                if (generateTokenResponse != null) {
                    // Only TOKEN_GENERATED, in any case, is success. The description is kept
                    // either way, as error text or as status text.
                    if (!generateTokenResponse.getTokenStatus().equalsIgnoreCase("TOKEN_GENERATED")) {
                        errorMessage = generateTokenResponse.getTokenStatusDescription();
                    } else {
                        parseStatus = true;
                        owner.statusText = generateTokenResponse.getTokenStatusDescription();
                    }
                } else {
                    errorMessage = owner.context.context.getString(R.string.resp_null_parse_error);
                }
            } else errorMessage = owner.context.context.getString(R.string.resp_null_parse_error);
        } catch (Exception ex) {
            // All exceptions are logged, reported and shown with the exception label.
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
            errorMessage = owner.context.context.getString(R.string.exception) + " : " + ex.getMessage();
        }
        return parseStatus;
    }

    protected void updateProgressMessage(String... progress) {
        progressDialog.setMessage(progress[0]);
    }

    protected void onGenerateResult(Boolean status) {
        progressDialog.cancel();
        if (status) {
            // Screens are tried in order EnterTokenActivity, DeviceActivate, ForgotPIN; on any
            // other screen a success is silent.
            if (owner.context.context instanceof EnterTokenActivity) {
                ((EnterTokenActivity) owner.context.context).mGenerateTokenResponse(owner.statusText);
            } else if (owner.context.context instanceof DeviceActivate) {
                ((DeviceActivate) owner.context.context).mGenerateTokenResponse(owner.statusText);
            }else if (owner.context.context instanceof ForgotPIN) {
                ((ForgotPIN) owner.context.context).mGenerateTokenResponse(owner.statusText);
            }
        }
        else {
            DialogHelper.createSimpleDialog(owner.context.context, owner.title, errorMessage, owner.context.context.getString(R.string.ok)).show();
        }
    }
}
