/*
 * Parses the reply to an outlet registration request and, on success, shows the new outlet's
 * username through the registration screen. onPreExecute shows a progress dialog that cannot be
 * cancelled. doInBackground unwraps and reads the reply and fills errorMessage or username, and
 * onPostExecute closes the dialog and reports the outcome. When encryption is on, the static
 * RestClient.encryptionKey is replaced with the key carried in the reply, so later requests use
 * that key.
 */
package integra.itransaction.ipay.handlers;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;

import integra.itransaction.ipay.activities.corporate_merchant.OutletRegistration;
import integra.itransaction.ipay.model.mms_pojo.AppVerResp;
import integra.itransaction.ipay.model.mms_pojo.RegisterMemberResult;
import integra.itransaction.ipay.network2.RestClient;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import org.json.JSONObject;

class OutletRegistrationTask extends AsyncTask<String, String, Boolean> {
    private final String response;
    final MerchantApiHandler host;
    private String errorMessage = "";
    /**
     * Set only after the status check passes. onPostExecute passes it to showSuccessDialog.
     */
    private String username = "";
    private ProgressDialog progressDialog;

    OutletRegistrationTask(MerchantApiHandler host, String response) {
        this.host = host;
        this.response = response;
    }

    /**
     * Returns true only when the registration status text equals REGISTRATION_SUCCESS, ignoring
     * case. Every other outcome stores a message in errorMessage and returns false.
     */
    @Override
    protected Boolean doInBackground(String... strings) {
        publishProgress(host.context.getString(R.string.parse_outlet_reg_progress));
        AppLogger.logDebug("Outlet Registration Response :"+response);
        try {

            // A null or empty reply fails before parsing, leaving the encryption key unchanged.
            if (TextUtils.isEmpty(response)) {
                errorMessage = host.context.getString(R.string.resp_null_or_empty);
                return false;
            }
            Gson mGson = new Gson();
            String  mResp = response;
            AppLogger.logDebug("mFetchDistrictListByState :"+ mResp);
            // The payload may come wrapped in an AppVerResp that also carries a new key
            if (host.appSession.isEncryptionEnabled()) {
                AppVerResp mAppVerResp = mGson.fromJson(response, AppVerResp.class);
                if (mAppVerResp != null) {
                    mResp = mAppVerResp.getResponse();
                    // The key is replaced before the inner payload is checked, so it changes even
                    // if the registration then fails.
                    RestClient.encryptionKey = mAppVerResp.getSecreteKey();
                }
            }
            if (TextUtils.isEmpty(mResp)) {
                errorMessage = host.context.getString(R.string.resp_null_or_empty);
                return false;
            }
            JSONObject mGetRegisterOutletJsonObc = new JSONObject(mResp);
            // If Gson returns null, the status call below throws and the catch block builds the
            // error message.
            RegisterMemberResult mRegisterMemberResult = mGson.fromJson(mGetRegisterOutletJsonObc.toString(), RegisterMemberResult.class);
            if (mRegisterMemberResult.getRegistrationStatus() != null) {
                // toString() lets a status of any type be compared by its text. A failed status
                // shows the server description after the reg_failed text and a newline.
                if (!mRegisterMemberResult.getRegistrationStatus().toString().equalsIgnoreCase("REGISTRATION_SUCCESS")) {
                    String mDesc = mRegisterMemberResult.getDescription();
                    errorMessage = host.context.getString(R.string.reg_failed_err_msg) + "\n" + mDesc;
                    return false;
                }
            } else {
                errorMessage = host.context.getString(R.string.resp_data_not_proper_null);
                return false;
            }
            // The username is taken as returned and may be null if the reply omits it.
            username = mRegisterMemberResult.getUsername();
        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);

            // Every exception, including a JSON syntax error, is shown as the
            // resp_data_not_proper_null text followed by the exception message.
            errorMessage = host.context.getString(R.string.resp_data_not_proper_null) + " : " + ex.getMessage();
            return false;
        }
        return true;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(host.context);
        progressDialog.setMessage(host.context.getString(R.string.processing_request_progress));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected void onPostExecute(final Boolean success) {
        try {
            // The dialog is closed first so the success or error dialog is not hidden behind it.
            progressDialog.cancel();
            if (success) {
                // Only an OutletRegistration host shows the success dialog. With any other
                // Context, success produces no visible result.
                if (host.context instanceof OutletRegistration) {
                    ((OutletRegistration) host.context).showSuccessDialog(username);
                }
            } else {
                DialogHelper.createSimpleDialog(host.context, host.context.getString(R.string.outlet_reg_ptitle), errorMessage, host.context.getString(R.string.ok)).show();
            }
        }catch (Exception ex){
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);

            DialogHelper.createSimpleDialog(host.context,
                    host.context.getString(R.string.exception),
                    host.context.getString(R.string.exception_occured)+ex.getMessage(),
                    host.context.getString(R.string.ok)).show();
        }
    }

    /**
     * Runs on the UI thread for each publishProgress call and shows only the first value.
     */
    @Override
    protected void onProgressUpdate(String... values) {
        progressDialog.setMessage(values[0]);
    }
}
