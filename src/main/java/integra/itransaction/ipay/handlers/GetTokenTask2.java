/*
 * Parses a token reply off the UI thread and stores the token in the handler's shared global data.
 * It then either notifies the screen that asked for it or replays the request kept pending in
 * handler.globalData. onPreExecute shows a non-cancellable progress dialog, doInBackground runs
 * parseResponse, and onPostExecute hands its result to handleResult. The pending request is stored
 * encrypted, and handleResult decrypts it both to resend it on success and to pick the dialog
 * title on failure.
 */
package integra.itransaction.ipay.handlers;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;

import integra.itransaction.ipay.activities.DeviceActivate;
import integra.itransaction.ipay.activities.DeviceUpdation;
import integra.itransaction.ipay.activities.LoginScreen;
import integra.itransaction.ipay.model.ipos_pojo.IPOSRequest;
import integra.itransaction.ipay.model.ipos_pojo.TokenResponse;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import org.json.JSONObject;

class GetTokenTask2 extends AsyncTask<String, String, Boolean> {
    final IposWebserviceHandler handler;
    final String responseJson;
    private String errorMessage = "";
    private ProgressDialog progressDialog;

    GetTokenTask2(IposWebserviceHandler handler, String responseJson) {
        this.handler = handler;
        this.responseJson = responseJson;
    }

    @Override
    protected Boolean doInBackground(String... parameters) {
        return parseResponse(parameters);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        handleResult(result);
    }

    @Override
    protected void onProgressUpdate(String[] out_msgId) {
        updateProgress(out_msgId);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(handler.context);
        progressDialog.setMessage(handler.context.getString(R.string.processing_request_progress));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Succeeds only for error code "00". Any other code, including "000", fails with "code :
     * message" in errorMessage.
     */
    protected Boolean parseResponse(String... parameters) {
        boolean status = false;
        publishProgress(handler.context.getString(R.string.parse_token_progress));
        // The full reply text, token included, goes to the debug log.
        AppLogger.logDebug("Parse Get Token Response :" + responseJson);

        JSONObject encodedJsonResponse;
        try {
            if (TextUtils.isEmpty(responseJson)) {
                errorMessage = handler.context.getString(R.string.get_token_err_msg) + "\n" + handler.context.getString(R.string.resp_null_or_empty);
                return status;
            }
            encodedJsonResponse = new JSONObject(responseJson);

            Gson gson = new Gson();
            TokenResponse tokenResponse = gson.fromJson(encodedJsonResponse.toString(), TokenResponse.class);

            if (tokenResponse != null) {
                if (tokenResponse.getERRORCODE().equals("00")) {
                    // The token and its UUID are written to the shared global data before they are
                    // checked, so a reply carrying empty values still replaces any earlier token.
                    handler.globalData.setToken(tokenResponse.getTOKEN());
                    handler.globalData.setTokenUuid(tokenResponse.getTOKENUUID());
                    // Fails only when both values are empty, so a reply with just one of them
                    // counts as success.
                    if (TextUtils.isEmpty(handler.globalData.getToken()) && TextUtils.isEmpty(handler.globalData.getTokenUuid())) {
                        errorMessage = handler.context.getString(R.string.get_token_err_msg) + "\n" + handler.context.getString(R.string.resp_data_not_proper_null);
                        return status;
                    } else {
                        AppLogger.logDebug("Get Token success");
                        handler.context.getString(R.string.get_token_success);
                        return true;
                    }
                } else {
                    // For code "105" and message "Failed", this gives "105 : Failed".
                    errorMessage = tokenResponse.getERRORCODE() + " : " + tokenResponse.getERRORMSG();
                }
            } else {
                errorMessage = handler.context.getString(R.string.get_token_err_msg) + "\n" + handler.context.getString(R.string.resp_data_not_proper_null);
            }
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            errorMessage = handler.context.getString(R.string.get_token_err_msg) + "\n" + handler.context.getString(R.string.exception) + " : " + e.getMessage();
        }
        return status;
    }

    protected void updateProgress(String[] outmsgId) {
        progressDialog.setMessage(outmsgId[0]);
    }

    protected void handleResult(Boolean result) {
        try {

            // Closed before any callback, resent request or dialog follows.
            progressDialog.cancel();
            if (result) {
                // Login, device update and device activation screens continue their own flow
                // through GetTokenSuccess. Any other context instead resumes the pending request.
                if (handler.context instanceof LoginScreen) {
                    ((LoginScreen) handler.context).GetTokenSuccess();
                } else if (handler.context instanceof DeviceUpdation) {
                    ((DeviceUpdation) handler.context).GetTokenSuccess();
                } else if (handler.context instanceof DeviceActivate) {
                    ((DeviceActivate) handler.context).GetTokenSuccess();
                } else {
                    if (handler.globalData.getPendingRequest() != null) {
                        String encryptedRequestJson = handler.globalData.getPendingRequest();
                        // The pending request is an encrypted JSON form of an IPOSRequest. After
                        // decryption it is parsed, and its fields are passed back to sendRequest
                        // in the order that method takes them.
                        String requestJson = AppUtils.decryptAes(handler.context, encryptedRequestJson, null, "");
                        JSONObject encodedJsonRequest = new JSONObject(requestJson);

                        Gson gson = new Gson();
                        IPOSRequest iposRequest = gson.fromJson(encodedJsonRequest.toString(), IPOSRequest.class);
                        handler.sendRequest(iposRequest.getRequestID(), iposRequest.isUrlEncodedEnabled(), iposRequest.getRequestJsonData(), iposRequest.getEncoding(),
                                iposRequest.getMethodType(), iposRequest.getUrl(), iposRequest.getUri(), iposRequest.getProgressMessage(), iposRequest.getmTitle());
                    } else {
                        String title = handler.context.getString(R.string.oops_went_wrong);
                        String message = handler.context.getString(R.string.req_data_improper_or_null) + "\n";

                        // With no pending request there is nothing to resume, so an error dialog
                        // is shown whose button is handled by
                        // IposWebserviceHandlerGetTokenErrorListener, given this task.
                        DialogHelper.createPositiveDialog(handler.context, title, message, handler.context.getString(R.string.ok), new IposWebserviceHandlerGetTokenErrorListener(this), DialogHelper.defaultIconRes).show();
                    }
                }
            } else {
                // The title defaults to the token error. A pending request with ID 121, 122 or 124
                // changes it to the sign-in status title, so for those requests the failure reads
                // as a sign-in result.
                String title = handler.context.getString(R.string.get_token_err_msg);
                if (handler.globalData.getPendingRequest() != null) {
                    String encryptedRequestJson = handler.globalData.getPendingRequest();
                    String requestJson = AppUtils.decryptAes(handler.context, encryptedRequestJson, null, "");
                    JSONObject encodedJsonRequest = new JSONObject(requestJson);
                    Gson gson = new Gson();
                    IPOSRequest iposRequest = gson.fromJson(encodedJsonRequest.toString(), IPOSRequest.class);

                    switch (iposRequest.getRequestID()) {
                        case 121:
                        case 122:
                        case 124:
                            title = handler.context.getString(R.string.sign_in_status);
                            break;
                    }
                }
                DialogHelper.createSimpleDialog(handler.context, title, errorMessage, handler.context.getString(R.string.ok)).show();
            }
        } catch (Exception e) {
            // No dialog is shown for a failure here, such as a pending request that does not
            // decrypt to a JSON object; it is only logged and reported.
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        }
    }

}
