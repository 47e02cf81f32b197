/*
 * Parses a token-refresh JSON reply into GetTokenResponse on a background thread and, on success,
 * stores the new access and refresh tokens in RestClient's static fields. onPostExecute then
 * replays the pending request held encrypted in the owner's globalData: it decrypts it, maps it to
 * an IPOSRequest and passes it to the owner's dispatchIposRequest. Code 304 shows the app-update
 * prompt, code 515 offers a logout dialog, and other failures show errorMessage. tokenResponse is
 * filled in doInBackground and read in onPostExecute, which AsyncTask runs afterwards.
 */
package integra.itransaction.ipay.handlers;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;

import integra.itransaction.ipay.model.ipos_pojo.IPOSRequest;
import integra.itransaction.ipay.model.ipos_pojo.cga_refresh_token.GetTokenResponse;
import integra.itransaction.ipay.network2.RestClient;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import org.json.JSONObject;

class RefreshTokenTask extends AsyncTask<String, String, Boolean> {
    final IposWebserviceHandler owner;
    final String responseText;
    private ProgressDialog progressDialog;
    private String errorMessage = "";
    /**
     * Stays null when the text is empty or parsing throws, which is why onPostExecute null-checks
     * it before reading the code.
     */
    GetTokenResponse tokenResponse = null;

    RefreshTokenTask(IposWebserviceHandler owner, String responseText) {
        this.owner = owner;
        this.responseText = responseText;
    }

    @Override
    protected void onPreExecute() {

        progressDialog = new ProgressDialog(owner.context);
        progressDialog.setMessage(owner.context.getString(R.string.processing_request_progress));
        progressDialog.setCancelable(false);
        progressDialog.show();

    }

    @Override
    protected Boolean doInBackground(String... param) {
        Boolean result = false;

        publishProgress(owner.context.getString(R.string.parse_refresh_token_progress));
        AppLogger.logDebug("Mail report response received");

        try {
            // Empty or null text fails before any parse attempt, leaving tokenResponse null.
            if (TextUtils.isEmpty(responseText)) {
                errorMessage = owner.context.getString(R.string.resp_null_or_empty);
                return false;
            }

            // Only the length of the reply is logged, not its body.
            AppLogger.logDebug("Response  : " + responseText.length() + " chars");

            JSONObject matmResJson = new JSONObject(responseText);
            Gson gsonObj = new Gson();

            tokenResponse = gsonObj.fromJson(matmResJson.toString(), GetTokenResponse.class);

            if (tokenResponse != null) {

                switch (tokenResponse.getERRORCODE()) {
                    case "000":
                    case "00":

                        errorMessage = owner.context.getString(R.string.refresh_token_success_err_msg);
                        result = true;

                        // Both static fields are overwritten before they are checked, so a reply
                        // missing either token still replaces the earlier values while the task
                        // reports failure. A null OUTPUT object throws here and is reported
                        // through the catch.
                        RestClient.sessionToken = tokenResponse.getOUTPUT().getAccessToken();
                        RestClient.clientId = tokenResponse.getOUTPUT().getRefreshToken();

                        // The access token is checked first, so when both are empty the
                        // access-token message is the one shown.
                        if (TextUtils.isEmpty(RestClient.sessionToken)) {
                            errorMessage = owner.context.getString(R.string.access_token_missing_improper_resp_err_msg);
                            result = false;
                        } else if (TextUtils.isEmpty(RestClient.clientId)) {
                            errorMessage = owner.context.getString(R.string.refresh_token_missing_improper_resp_err_msg);
                            result = false;
                        }

                        break;

                    case "304":

                        //do nothing
                        result = true;
                        break;

                    // Keeps result false and errorMessage empty. onPostExecute recognises 515 and
                    // shows the logout dialog instead of an empty message.
                    case "515":
                        // session expired, handled in onPostExecute
                        break;

                    default:
                        errorMessage = tokenResponse.getERRORCODE() + " : " + tokenResponse.getERRORMSG();
                        break;
                }

            } else
                errorMessage = owner.context.getString(R.string.resp_data_not_proper_null);

        } catch (Exception e) {

            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            errorMessage = owner.context.getString(R.string.exception)+" : "+e.getMessage();
            result = false;

        }

        return result;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        progressDialog.setMessage(values[0]);
    }

    @Override
    protected void onPostExecute(final Boolean success) {

        try {
            progressDialog.cancel();

            if (success) {
                // Reaching here means tokenResponse is non-null with code 000, 00 or 304, because
                // every other route leaves result false.
                switch (tokenResponse.getERRORCODE()) {
                    case "304":
                        owner.showAppUpdateDialog(tokenResponse.getERRORMSG());
                        break;

                    default:
                        // The pending request is stored AES-encrypted. decryptAes turns it back
                        // into JSON text, Gson maps that to an IPOSRequest, and the owner sends it
                        // again. A decryption or parse failure lands in the catch and shows the
                        // exception dialog.
                        if (owner.globalData.getPendingRequest() != null) {

                            String encrypted = owner.globalData.getPendingRequest();
                            String refreshTokenTxnData = AppUtils.decryptAes(owner.context, encrypted, null, "");
                            JSONObject jsonObj = new JSONObject(refreshTokenTxnData);

                            Gson gsonObj = new Gson();

                            IPOSRequest inputReq = gsonObj.fromJson(jsonObj.toString(), IPOSRequest.class);
                            owner.dispatchIposRequest(inputReq);
                        } else {
                            // The refresh succeeded but there is no pending request to resend, so
                            // an error dialog wired to
                            // IposWebserviceHandlerRefreshTokenErrorListener is shown.
                            DialogHelper.createPositiveDialog(owner.context,
                                    owner.context.getString(R.string.oops_went_wrong), owner.context.getString(R.string.req_data_improper_or_null),
                                    owner.context.getString(R.string.ok),
                                    new IposWebserviceHandlerRefreshTokenErrorListener(this), DialogHelper.defaultIconRes).show();
                        }
                        break;
                }
            } else {

                // The null check covers failures that happened before or during parsing, when
                // tokenResponse was never set.
                if (tokenResponse != null && "515".equals(tokenResponse.getERRORCODE())) {

                    DialogHelper.createPositiveDialog(owner.context,
                            owner.context.getString(R.string.token_expired_title), owner.context.getString(R.string.session_expired_login_again_err_msg),
                            owner.context.getString(R.string.log_out),
                            new IposWebserviceHandlerRefreshTokenLogoutListener(this), DialogHelper.defaultIconRes).show();

                } else {
                    DialogHelper.createSimpleDialog(owner.context,
                            owner.context.getString(R.string.refresh_token_title), errorMessage, owner.context.getString(R.string.ok)).show();
                }

            }

        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createSimpleDialog(owner.context,
                    owner.context.getString(R.string.exception), owner.context.getString(R.string.exception_occured) + e.getMessage(), owner.context.getString(R.string.ok)).show();
        }
    }
}
