/*
 * Parses a token-validation reply in the background and hands the outcome, success or failure, to
 * whichever token screen started it. Failures are not shown as dialogs here: the text in
 * errorMessage goes to the screen's mValidateTokenFailure. The listener's statusText carries the
 * success description from the parse step to the result step, and a progress dialog covers the
 * run.
 */
package integra.itransaction.ipay.handlers;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.google.gson.Gson;

import integra.itransaction.ipay.activities.DeviceActivate;
import integra.itransaction.ipay.activities.EnterTokenActivity;
import integra.itransaction.ipay.activities.ForgotPIN;
import integra.itransaction.ipay.model.mms_pojo.AppVerResp;
import integra.itransaction.ipay.model.mms_pojo.ValidateTokenResponse;
import integra.itransaction.ipay.network2.RestClient;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.ubi.aadhaarpay.R;

import org.json.JSONObject;

class TokenValidateTask extends AsyncTask<String, String, Boolean> {
    final TokenValidateListener owner;
    final String responseBody;
    String errorMessage = "";
    ProgressDialog progressDialog;

    TokenValidateTask(TokenValidateListener owner, String responseBody) {
        this.owner = owner;
        this.responseBody = responseBody;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return parseValidateTokenResponse(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onValidateResult(result);
    }

    @Override
    protected void onProgressUpdate(String... progress) {
        updateProgressMessage(progress);
    }

    @Override
    protected void onPreExecute() {
        // Created before the background step so that publishProgress updates and the final cancel
        // have a dialog to act on.
        progressDialog = new ProgressDialog(owner.context.context);
        progressDialog.setMessage(owner.context.context.getString(R.string.processing_request_progress));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    protected Boolean parseValidateTokenResponse(String... params) {
        boolean parseStatus = false;
        try {
            publishProgress(owner.context.context.getString(R.string.parse_validate_token_resp));
            // A null body gives the parse-error text; an empty one fails in the JSONObject parse
            // and is caught below.
            if (responseBody != null) {
                Gson Gson = new Gson();
                String response = responseBody;
                // With encrypted responses on, the envelope's inner response is parsed and its key
                // overwrites the static RestClient.encryptionKey. A null envelope leaves the raw
                // body.
                if (owner.context.appSettings.isEncryptedResponse()) {
                    AppVerResp encryptedValidate = Gson.fromJson(responseBody, AppVerResp.class);
                    if (encryptedValidate != null) {
                        response = encryptedValidate.getResponse();
                        RestClient.encryptionKey = encryptedValidate.getSecreteKey();
                    }
                }
                JSONObject jsonObject;
                ValidateTokenResponse validateTokenResponse;
                jsonObject = new JSONObject(response);
                validateTokenResponse = Gson.fromJson(jsonObject.toString(), ValidateTokenResponse.class);
                if (validateTokenResponse != null) {
                    // Only AUTHENTICATION_SUCCESS, in any case, is success; the auth description
                    // becomes either status text or error text.
                    if (!validateTokenResponse.getTokenAuthStatus().equalsIgnoreCase("AUTHENTICATION_SUCCESS")) {
                        errorMessage = validateTokenResponse.getTokenAuthDescription();
                    } else {
                        parseStatus = true;
                        owner.statusText = validateTokenResponse.getTokenAuthDescription();
                    }
                } else {
                    errorMessage = owner.context.context.getString(R.string.resp_null_parse_error);
                }
            } else errorMessage = owner.context.context.getString(R.string.resp_null_parse_error);
        } catch (Exception ex) {
            // Exceptions are logged, reported and carried to the screen with the exception label
            // prefixed.
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
            errorMessage = owner.context.context.getString(R.string.exception) + " : " + ex.getMessage();
        }
        return parseStatus;
    }

    protected void updateProgressMessage(String... progress) {
        progressDialog.setMessage(progress[0]);
    }

    protected void onValidateResult(Boolean status) {
        progressDialog.cancel();
        if (status) {
            // Screens are checked in order EnterTokenActivity, DeviceActivate, ForgotPIN. Other
            // screens receive neither callback, so the only visible effect is the progress dialog
            // closing.
            if (owner.context.context instanceof EnterTokenActivity) {
                ((EnterTokenActivity) owner.context.context).mValidateTokenSuccess(owner.statusText);
            } else if (owner.context.context instanceof DeviceActivate) {
                ((DeviceActivate) owner.context.context).mValidateTokenSuccess(owner.statusText);
            }else if (owner.context.context instanceof ForgotPIN) {
                ((ForgotPIN) owner.context.context).mValidateTokenSuccess(owner.statusText);
            }
        }
        else {
            // A failure goes to the same screen's mValidateTokenFailure with errorMessage, so
            // showing the error is left to that screen.
            if (owner.context.context instanceof EnterTokenActivity) {
                ((EnterTokenActivity) owner.context.context).mValidateTokenFailure(errorMessage);
            } else if (owner.context.context instanceof DeviceActivate) {
                ((DeviceActivate) owner.context.context).mValidateTokenFailure(errorMessage);
            }else if (owner.context.context instanceof ForgotPIN) {
                ((ForgotPIN) owner.context.context).mValidateTokenFailure(errorMessage);
            }
        }
    }
}
