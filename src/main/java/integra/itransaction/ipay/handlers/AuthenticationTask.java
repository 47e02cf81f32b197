/*
 * Parses an authentication response body off the UI thread and routes the outcome to whichever
 * activity the owning IposWebserviceHandler holds as its context. onPreExecute shows a
 * non-cancellable progress dialog, doInBackground delegates to parseAuthResponse, and
 * onPostExecute closes the dialog and then calls the matching activity callback, offers an app
 * update, or shows the collected error message. parseAuthResponse picks the CGA login model or the
 * Aadhaar auth model from the handler's app config. A successful CGA parse also stores the access
 * and refresh tokens in RestClient's static fields, where later requests read them.
 */
package integra.itransaction.ipay.handlers;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;

import integra.itransaction.ipay.activities.EnterTokenActivity;
import integra.itransaction.ipay.activities.ForgotPIN;
import integra.itransaction.ipay.activities.LoginScreen;
import integra.itransaction.ipay.activities.MerchantDetailNew;
import integra.itransaction.ipay.activities.MerchantDetailsWithOperatorList;
import integra.itransaction.ipay.activities.TwoFactorAuthentication;
import integra.itransaction.ipay.model.ipos_pojo.AadhaarAuthResponse;
import integra.itransaction.ipay.model.ipos_pojo.cga_login.CGALoginResponse;
import integra.itransaction.ipay.network2.RestClient;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import org.json.JSONObject;

/**
 * The response fields and errorMessage are written while parsing in the background and read
 * afterwards in onPostExecute, so the post step depends on the parse having finished.
 */
class AuthenticationTask extends AsyncTask<String, String, Boolean> {
     /**
      * Set only when CGA login is disabled; it stays null in CGA mode.
      */
     AadhaarAuthResponse aadhaarResponse;
     final String responseBody;
    ProgressDialog progressDialog;
     /**
      * Set only in CGA mode, so onPostExecute can use its null state to tell which mode produced
      * the result.
      */
     CGALoginResponse loginResponse;
    /**
     * Starts empty and is written only on a failing path, so the failure dialog shows whatever the
     * failing branch stored.
     */
    private String errorMessage = "";
     final IposWebserviceHandler owner;

    AuthenticationTask(IposWebserviceHandler handler, String responseBody) {
        super();
        this.owner = handler;
        this.responseBody = responseBody;
    }

    @Override
    protected void onPreExecute() {
        // Built here because onProgressUpdate and onPostExecute both use it and assume this step
        // has already run.
        progressDialog = new ProgressDialog(owner.context);
        progressDialog.setMessage(owner.context.getString(R.string.processing_request_progress));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * The params are ignored; the body given to the constructor is parsed instead. Codes 00, 000
     * and 304 return true and any other code returns false. Any exception, including a null error
     * code reaching the switch or a missing OUTPUT or token object, ends in the catch with the
     * exception text as the message.
     */
    protected Boolean parseAuthResponse(String... params) {
        publishProgress(owner.context.getString(R.string.parse_auth_progress));
        AppLogger.logDebug("Parse Auth Response");
        try {
            if (TextUtils.isEmpty(responseBody)) {
                errorMessage = owner.context.getString(R.string.resp_null_or_empty);
                return false;
            }

            // Building a JSONObject first makes malformed JSON throw here, before Gson sees it.
            JSONObject responseObject = new JSONObject(responseBody);
            Gson gson = new Gson();

            // The same app config flag is read again in onPostExecute, so both steps agree on
            // which model is filled.
            if (owner.appConfig.isCgaLoginEnabled()) {
                loginResponse = gson.fromJson(responseObject.toString(), CGALoginResponse.class);
                if (loginResponse != null) {
                    String errorCode = loginResponse.getERRORCODE();
                    switch (errorCode) {
                        case "00":
                        case "000":
                            // The tokens go into static fields shared by every later request; the
                            // 304 branch leaves them unchanged.
                            RestClient.sessionToken = loginResponse.getOUTPUT().getToken().getAccessToken();
                            RestClient.clientId = loginResponse.getOUTPUT().getToken().getRefreshToken();
                            return true;
                        case "304":
                            // App update required; handled in onPostExecute
                            return true;
                        default:
                            // For example, ERRORCODE "E05" with ERRORMSG "Invalid" gives "E05 :
                            // Invalid".
                            errorMessage = loginResponse.getERRORCODE() + " : " + loginResponse.getERRORMSG();
                            return false;
                    }

                } else {
                    errorMessage = owner.context.getString(R.string.resp_data_not_proper_null);
                    return false;
                }
            } else {
                aadhaarResponse = gson.fromJson(responseObject.toString(), AadhaarAuthResponse.class);
                if (aadhaarResponse != null) {
                    String errorCode = aadhaarResponse.getERRORCODE();
                    switch (errorCode) {
                        case "00":
                        case "000":
                            AppLogger.logInfo("Inside auth Response ResponseCode is 000");
                            AppLogger.logInfo("GATEWAYRRN :" + aadhaarResponse.getGATEWAYRRN());
                            AppLogger.logInfo("GATEWAYSTAN :" + aadhaarResponse.getGATEWAYSTAN());
                            AppLogger.logInfo("RRN :" + aadhaarResponse.getRRN());
                            AppLogger.logInfo("AUTH CODE :" + aadhaarResponse.getAUTHCODE());
                            return true;
                        case "304":
                            // App update required; handled in onPostExecute
                            return true;
                        default:
                            errorMessage = aadhaarResponse.getERRORCODE() + " : " + aadhaarResponse.getERRORMSG();
                            return false;
                    }
                } else {
                    errorMessage = owner.context.getString(R.string.resp_data_not_proper_null);
                    return false;
                }
            }
        } catch (Exception err) {
            AppLogger.logException(err);
            CrashReporter.report(err);
            errorMessage = owner.context.getString(R.string.exception) + " : " + err.getMessage();
            return false;
        }
    }

    @Override
    protected void onProgressUpdate(String... values) {
        // Only the first value is shown; parseAuthResponse publishes a single status text.
        progressDialog.setMessage(values[0]);

    }

    @Override
    protected void onPostExecute(Boolean success) {
        try {
            // Closed first so that every later branch, including the catch, runs with the dialog
            // gone.
            progressDialog.cancel();
            if (success) {
                if (!owner.appConfig.isCgaLoginEnabled()) {
                    // When success is true in this mode, aadhaarResponse is always set, so it is
                    // read without a null check; code 304 stops here before any activity callback
                    // runs.
                    if (aadhaarResponse.getERRORCODE().equals("304")) {
                        owner.showAppUpdateDialog(aadhaarResponse.getERRORMSG());
                        return;
                    }
                }

                // The class of the handler's context picks the callback; a context that matches
                // none of these gets no call.
                if (owner.context instanceof LoginScreen) {
                    ((LoginScreen) owner.context).mAuthenticationSuccess(owner.globalData.getMerchantInfo());
                } else if (owner.context instanceof MerchantDetailNew) {
                    ((MerchantDetailNew) owner.context).mShowTransactionMode();
                } else if (owner.context instanceof MerchantDetailsWithOperatorList) {
                    // loginResponse is null outside CGA mode, so that mode goes straight to the
                    // transaction-mode callback. A flag of "1" instead shows a change-password
                    // dialog whose button is handled by
                    // IposWebserviceHandlerChangePasswordListener.
                    if (loginResponse != null && loginResponse.getOUTPUT().getUser().getIspasswordchangereq().equals("1")) {
                        DialogHelper.createPositiveDialog(owner.context, "Change Password", "Please change your default password, to proceed login", owner.context.getString(R.string.ok), new IposWebserviceHandlerChangePasswordListener(this), DialogHelper.defaultIconRes).show();
                    } else {
                        ((MerchantDetailsWithOperatorList) owner.context).mShowTransactionMode();
                    }
                } else if (owner.context instanceof TwoFactorAuthentication) {
                    ((TwoFactorAuthentication) owner.context).mShowTransactionMode();
                } else if (owner.context instanceof EnterTokenActivity) {
                    ((EnterTokenActivity) owner.context).mAuthenticationSuccess();
                } else if (owner.context instanceof ForgotPIN) {
                    ((ForgotPIN) owner.context).mAuthenticationSuccess();
                }

            } else {
                // The failure dialog shows errorMessage exactly as parseAuthResponse built it.
                DialogHelper.createSimpleDialog(owner.context, owner.context.getString(R.string.authentication_status),
                        errorMessage,
                        owner.context.getString(R.string.ok)).show();
            }
        } catch (Exception expCaught) {
            AppLogger.logException(expCaught);
            CrashReporter.report(expCaught);
            // Exceptions from the callbacks or response getters are logged, reported and shown
            // with their message instead of being propagated.
            DialogHelper.createSimpleDialog(owner.context,
                    owner.context.getString(R.string.exception),
                    owner.context.getString(R.string.exception_occur_in_txn_count_from_db) + "\n" + expCaught.getMessage(),
                    owner.context.getString(R.string.ok)).show();
        }
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // Runs on a background thread, and the UI work stays in the other callbacks.
        return parseAuthResponse(params);
    }
}
