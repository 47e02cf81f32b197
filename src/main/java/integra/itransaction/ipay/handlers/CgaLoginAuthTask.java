/*
 * Parses a CGA login response body off the UI thread and hands the result to the activity that the
 * owning IposWebserviceHandler holds as its context. A progress dialog is shown before parsing,
 * updated through publishProgress, and closed in onPostExecute. parseAuthResponse fills
 * loginResponse and errorMessage, which onPostExecute then reads. Codes 00 and 000 store the
 * access and refresh tokens in RestClient's static fields, code 304 leads to the app update
 * dialog, and any other outcome shows errorMessage in a dialog.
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
import integra.itransaction.ipay.model.ipos_pojo.cga_login.CGALoginResponse;
import integra.itransaction.ipay.network2.RestClient;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import org.json.JSONObject;

class CgaLoginAuthTask extends AsyncTask<String, String, Boolean> {
     final String responseBody;
    ProgressDialog progressDialog;
     /**
      * Stays null when the body is empty or fails to parse; onPostExecute reads it only when
      * success is true.
      */
     CGALoginResponse loginResponse;
     final IposWebserviceHandler owner;
    /**
     * Local failures prefix it with the authentication label and a newline; errors reported by the
     * server do not get the prefix.
     */
    private String errorMessage = "";

    CgaLoginAuthTask(IposWebserviceHandler handler, String responseBody) {
        super();
        this.owner = handler;
        this.responseBody = responseBody;
    }

    @Override
    protected void onPreExecute() {
        // Created before doInBackground starts, because onProgressUpdate and onPostExecute use it
        // without checking for null.
        progressDialog = new ProgressDialog(owner.context);
        progressDialog.setMessage(owner.context.getString(R.string.processing_request_progress));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * The params are not used; the body comes from the constructor. Codes 00, 000 and 304 return
     * true and every other code returns false. A null code or a missing token object throws and is
     * caught below.
     */
    protected Boolean parseAuthResponse(String... params) {
        publishProgress(owner.context.getString(R.string.parse_auth_progress));
        AppLogger.logDebug("Parse Auth Response");
        try {
            if (TextUtils.isEmpty(responseBody)) {
                errorMessage = owner.context.getString(R.string.authentication) + "\n" + owner.context.getString(R.string.resp_null_or_empty);
                return false;
            }

            // The JSONObject step makes malformed text fail with an exception before Gson maps it.
            JSONObject responseObject = new JSONObject(responseBody);
            Gson gson = new Gson();

            loginResponse = gson.fromJson(responseObject.toString(), CGALoginResponse.class);
            if (loginResponse != null) {
                String errorCode = loginResponse.getERRORCODE();
                switch (errorCode) {
                    case "00":
                    case "000":
                        // These static fields are shared with every later request; they are
                        // updated only on codes 00 and 000.
                        RestClient.sessionToken = loginResponse.getOUTPUT().getToken().getAccessToken();
                        RestClient.clientId = loginResponse.getOUTPUT().getToken().getRefreshToken();
                        return true;
                    case "304":
                        // App update required; handled in onPostExecute
                        return true;
                    default:
                        // For example, code "91" with message "Declined" gives "91 : Declined",
                        // with no authentication prefix.
                        errorMessage = loginResponse.getERRORCODE() + " : " + loginResponse.getERRORMSG();
                        return false;
                }
            } else {
                errorMessage = owner.context.getString(R.string.authentication) + "\n" + owner.context.getString(R.string.resp_data_not_proper_null);
                return false;

            }
        } catch (Exception err) {
            AppLogger.logException(err);
            CrashReporter.report(err);
            errorMessage = owner.context.getString(R.string.authentication) + "\n" + owner.context.getString(R.string.exception) + " : " + err.getMessage();
            return false;
        }
    }

    @Override
    protected void onProgressUpdate(String... values) {
        progressDialog.setMessage(values[0]);

    }

    @Override
    protected void onPostExecute(Boolean success) {
        try {
            // Cancelled before branching, so the catch path also runs with the dialog closed.
            progressDialog.cancel();
            if (success) {

                // success is true only after a non-null loginResponse was parsed, so this read
                // needs no null check.
                if (loginResponse.getERRORCODE().equals("304")) {
                    owner.showAppUpdateDialog(loginResponse.getERRORMSG());
                    return;
                }

                // Only these four activity types get a callback; any other context is left without
                // one.
                if (owner.context instanceof LoginScreen) {
                    ((LoginScreen) owner.context).mAuthenticationSuccess(owner.globalData.getMerchantInfo());
                } else if (owner.context instanceof MerchantDetailNew) {
                    ((MerchantDetailNew) owner.context).mShowTransactionMode();
                } else if (owner.context instanceof EnterTokenActivity) {
                    ((EnterTokenActivity) owner.context).mAuthenticationSuccess();
                } else if (owner.context instanceof ForgotPIN) {
                    ((ForgotPIN) owner.context).mAuthenticationSuccess();
                }

            } else {
                DialogHelper.createSimpleDialog(owner.context, owner.context.getString(R.string.authentication_status),
                        errorMessage,
                        owner.context.getString(R.string.ok)).show();
            }
        } catch (Exception expCaught) {
            AppLogger.logException(expCaught);
            CrashReporter.report(expCaught);
            // Exceptions thrown by the callbacks are logged, reported and shown with their message
            // rather than rethrown.
            DialogHelper.createSimpleDialog(owner.context,
                    owner.context.getString(R.string.exception),
                    owner.context.getString(R.string.exception_occur_in_txn_count_from_db) + "\n" + expCaught.getMessage(),
                    owner.context.getString(R.string.ok)).show();
        }
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // Runs off the UI thread; the results are passed on only through the fields and the
        // returned flag.
        return parseAuthResponse(params);
    }
}
