/*
 * Handles the reply to a two-factor authentication OTP request. The background step maps the JSON
 * into OTPReponseForTwoFactorAuth and classifies its error code, and onPostExecute acts on the
 * outcome on the UI thread. On code 000 or 00 it tells whichever of MerchantDetailNew or
 * TwoFactorAuthentication is the owner's context that the OTP was generated. Code 304 shows the
 * update prompt, code 515 offers a logout, and other failures show errorMessage in a dialog.
 */
package integra.itransaction.ipay.handlers;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;

import integra.itransaction.ipay.activities.MerchantDetailNew;
import integra.itransaction.ipay.activities.TwoFactorAuthentication;
import integra.itransaction.ipay.model.ipos_pojo.two_factor_auth.OTPReponseForTwoFactorAuth;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import org.json.JSONObject;

class TwoFactorAuthTask extends AsyncTask<String, String, Boolean> {
    final IposWebserviceHandler owner;
    final String responseText;
    private ProgressDialog progressDialog;
    private String errorMessage = "";
    /**
     * Set only when Gson returns an object. onPostExecute reads its code again, relying on
     * doInBackground having run first.
     */
    OTPReponseForTwoFactorAuth otpResponse = null;

    TwoFactorAuthTask(IposWebserviceHandler owner, String responseText) {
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

        publishProgress(owner.context.getString(R.string.parse_two_fact_auth_progress));
        AppLogger.logDebug("Two factor Authentication response :" + this.responseText);

        try {
            if (TextUtils.isEmpty(responseText)) {
                errorMessage = owner.context.getString(R.string.resp_null_or_empty);
                return false;
            }

            JSONObject matmResJson = new JSONObject(responseText);
            Gson gsonObj = new Gson();

            otpResponse = gsonObj.fromJson(matmResJson.toString(), OTPReponseForTwoFactorAuth.class);

            // Codes 000, 00 and 304 give true. Code 515 and every other code give false, with 515
            // leaving errorMessage empty for onPostExecute to handle.
            if (otpResponse != null) {

                switch (otpResponse.getERRORCODE()) {
                    case "000":
                    case "00":

                        errorMessage = owner.context.getString(R.string.otp_gen_success_err_msg);
                        result = true;

                        break;

                    case "304":

                        //do nothing
                        result = true;
                        break;

                    case "515":
                        // session expired, handled in onPostExecute
                        break;

                    default:
                        errorMessage = otpResponse.getERRORCODE() + " : " + otpResponse.getERRORMSG();
                        break;
                }

            } else
                errorMessage = owner.context.getString(R.string.resp_data_not_proper_null);

        } catch (Exception e) {

            // The catch leaves result as it was, which is still false, because every statement
            // that can throw runs before result is set true.
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            errorMessage = owner.context.getString(R.string.exception)+" : "+e.getMessage();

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
                switch (otpResponse.getERRORCODE()) {
                    case "304":
                        owner.showAppUpdateDialog(otpResponse.getERRORMSG());
                        break;

                    default:
                        // A context that is neither screen gets no callback, so only the progress
                        // dialog closes.
                        if (owner.context instanceof MerchantDetailNew) {
                            ((MerchantDetailNew) owner.context).generateOTPForTwoFactorAuthSuccess();
                        }
                        else if (owner.context instanceof TwoFactorAuthentication) {
                            ((TwoFactorAuthentication) owner.context).generateOTPForTwoFactorAuthSuccess();
                        }
                        break;
                }
            } else {

                // otpResponse is null when the text was empty or failed to parse, so it is checked
                // before its code is read.
                if (otpResponse != null && "515".equals(otpResponse.getERRORCODE())) {

                    DialogHelper.createPositiveDialog(owner.context,
                            owner.context.getString(R.string.token_expired_title), owner.context.getString(R.string.session_expired_login_again_err_msg),
                            owner.context.getString(R.string.log_out),
                            new IposWebserviceHandlerTwoFactorLogoutListener(this), DialogHelper.defaultIconRes).show();

                } else {
                    DialogHelper.createSimpleDialog(owner.context,
                            owner.context.getString(R.string.two_fact_auth_title), errorMessage, owner.context.getString(R.string.ok)).show();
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
