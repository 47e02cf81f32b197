/*
 * Parses a CGA login response for the operator flow off the UI thread and reports the result to
 * the activity held as context by the owning IposWebserviceHandler. It shows a blocking progress
 * dialog, parses the body into loginResponse in the background, and then decides in onPostExecute
 * between an app update prompt, an activity callback and an error dialog. Codes 00 and 000 copy
 * the access and refresh tokens into RestClient's static fields, so later requests carry them.
 */
package integra.itransaction.ipay.handlers;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;

import integra.itransaction.ipay.activities.LoginScreen;
import integra.itransaction.ipay.activities.MerchantDetailNew;
import integra.itransaction.ipay.activities.MerchantDetailsWithOperatorList;
import integra.itransaction.ipay.model.ipos_pojo.cga_login.CGALoginResponse;
import integra.itransaction.ipay.network2.RestClient;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import org.json.JSONObject;

class CgaLoginOperatorAuthTask extends AsyncTask<String, String, Boolean> {
     final String responseBody;
    ProgressDialog progressDialog;
     /**
      * Null until a parse succeeds; onPostExecute reads it only on the success path.
      */
     CGALoginResponse loginResponse;
    /**
     * Local failures carry the authentication label and a newline as a prefix; server-reported
     * codes do not.
     */
    private String errorMessage = "";
     final IposWebserviceHandler owner;


    CgaLoginOperatorAuthTask(IposWebserviceHandler handler, String responseBody) {
        super();
        this.owner = handler;
        this.responseBody = responseBody;
    }

    @Override
    protected void onPreExecute() {
        // onProgressUpdate and onPostExecute rely on this dialog existing, so this step must run
        // before them.
        progressDialog = new ProgressDialog(owner.context);
        progressDialog.setMessage(owner.context.getString(R.string.processing_request_progress));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Ignores params and parses the constructor's body. It returns true for 00, 000 and 304 and
     * false for any other code. A null code or a missing OUTPUT or token object throws and is
     * turned into an exception message.
     */
    protected Boolean parseAuthResponse(String... params) {
        publishProgress(owner.context.getString(R.string.parse_auth_progress));
        AppLogger.logDebug("Parse Auth Response");
        try {
            if (TextUtils.isEmpty(responseBody)) {
                errorMessage = owner.context.getString(R.string.authentication) + "\n" + owner.context.getString(R.string.resp_null_or_empty);
                return false;
            }

            // Malformed JSON throws here, so Gson only ever sees text that parsed.
            JSONObject responseObject = new JSONObject(responseBody);
            Gson gson = new Gson();
            loginResponse = gson.fromJson(responseObject.toString(), CGALoginResponse.class);
            if (loginResponse != null) {
                String errorCode = loginResponse.getERRORCODE();
                switch (errorCode) {
                    case "00":
                    case "000":
                        // Written to static fields that are shared across requests; the 304 and
                        // failure paths leave any earlier tokens in place.
                        RestClient.sessionToken = loginResponse.getOUTPUT().getToken().getAccessToken();
                        RestClient.clientId = loginResponse.getOUTPUT().getToken().getRefreshToken();
                        return true;
                    case "304":
                        // App update required; handled in onPostExecute
                        return true;
                    default:
                        // For example, code "12" with message "Locked" gives "12 : Locked".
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
            // Closed first so that later branches and the catch run with no dialog showing.
            progressDialog.cancel();
            if (success) {

                // On the success path loginResponse is always non-null; code 304 stops here before
                // any callback runs.
                if (loginResponse.getERRORCODE().equals("304")) {
                    owner.showAppUpdateDialog(loginResponse.getERRORMSG());
                    return;
                }

                // The operator-list screen is sent straight to transaction mode, with no
                // change-password check here; an unmatched context gets no call.
                if (owner.context instanceof LoginScreen) {
                    ((LoginScreen) owner.context).mAuthenticationSuccess(owner.globalData.getMerchantInfo());
                } else if (owner.context instanceof MerchantDetailNew) {
                    ((MerchantDetailNew) owner.context).mShowTransactionMode();
                } else if (owner.context instanceof MerchantDetailsWithOperatorList) {
                    ((MerchantDetailsWithOperatorList) owner.context).mShowTransactionMode();
                }

            } else {
                DialogHelper.createSimpleDialog(owner.context, owner.context.getString(R.string.authentication_status),
                        errorMessage,
                        owner.context.getString(R.string.ok)).show();
            }
        } catch (Exception expCaught) {
            AppLogger.logException(expCaught);
            CrashReporter.report(expCaught);
            // Callback failures are logged, reported and shown in a dialog rather than propagated.
            DialogHelper.createSimpleDialog(owner.context,
                    owner.context.getString(R.string.exception),
                    owner.context.getString(R.string.exception_occur_in_txn_count_from_db) + "\n" + expCaught.getMessage(),
                    owner.context.getString(R.string.ok)).show();
        }
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // Runs off the UI thread; the results reach onPostExecute through the fields and the
        // returned flag.
        return parseAuthResponse(params);
    }
}
