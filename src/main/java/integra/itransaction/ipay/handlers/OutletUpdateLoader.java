/*
 * Parses the response to an outlet update off the UI thread and reports the outcome on the screen
 * that started it. onPreExecute shows a non-cancelable progress dialog. doInBackground then runs
 * parseResponse, which posts one progress message and fills errorMessage. Finally, onPostExecute
 * passes the Boolean result to showResult. A secure response is unwrapped first, and its key is
 * stored in the static RestClient.encryptionKey.
 */
package integra.itransaction.ipay.handlers;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;

import integra.itransaction.ipay.activities.corporate_merchant.OutletInfo;
import integra.itransaction.ipay.activities.corporate_merchant.OutletRegistration;
import integra.itransaction.ipay.model.corporate_merchant.update_outlet.UpdateOutletResponse;
import integra.itransaction.ipay.model.mms_pojo.AppVerResp;
import integra.itransaction.ipay.network2.RestClient;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import org.json.JSONObject;

class OutletUpdateLoader extends AsyncTask<String, String, Boolean> {
    /**
     * Holds the server's description on success as well as on failure, because showResult also
     * displays it after a successful update on OutletInfo.
     */
    private String errorMessage = "";
    final MerchantApiHandler owner;
    private ProgressDialog progressDialog;
    final String responseBody;
    private String statusCode = "";

    OutletUpdateLoader(MerchantApiHandler owner, String responseBody) {
        this.owner = owner;
        this.responseBody = responseBody;
    }

    /**
     * Success requires a JSON object whose update response equals OUTLET_UPDATE_SUCCESS, ignoring
     * case. A null or empty body, a null update response or any exception returns false with
     * errorMessage set.
     */
    protected Boolean parseResponse(String... params) {
        this.publishProgress(owner.context.getString(R.string.parse_outlet_update_resp));
        AppLogger.logDebug("Outlet Update Response length :" + (this.responseBody == null ? 0 : this.responseBody.length()));
        try {
            if (TextUtils.isEmpty(this.responseBody)) {
                this.errorMessage = this.owner.context.getString(R.string.resp_null_or_empty);
                return Boolean.FALSE;
            } else {
                Gson gson = new Gson();
                String response = this.responseBody;
                // The body is known to be non-empty here, so length() cannot throw.
                AppLogger.logDebug("Outlet Update Response length : " + response.length());
                boolean secureResponse = owner.appSession.isSecureResponseEnabled();
                byte[] secretKey;
                // A secure response wraps the payload together with the session key
                if (secureResponse) {
                    // If Gson yields null, the raw body is parsed as it is. Otherwise the inner
                    // response replaces it and the static key is overwritten for other requests as
                    // well.
                    AppVerResp appVerResp = gson.fromJson(this.responseBody, AppVerResp.class);
                    if (appVerResp != null) {
                        response = appVerResp.getResponse();
                        secretKey = appVerResp.getSecreteKey();
                        RestClient.encryptionKey = secretKey;
                    }
                }

                if (TextUtils.isEmpty(response)) {
                    this.errorMessage = this.owner.context.getString(R.string.resp_null_or_empty);
                    return Boolean.FALSE;
                } else {
                    // Round-tripping through JSONObject rejects non-object text with a
                    // JSONException before Gson maps it.
                    UpdateOutletResponse updateResponse = gson.fromJson((new JSONObject(response)).toString(), UpdateOutletResponse.class);
                    if (updateResponse != null) {
                        if (updateResponse.getUpdateResponse() == null) {
                            this.errorMessage = this.owner.context.getString(R.string.resp_data_not_proper_null);
                            return Boolean.FALSE;
                        } else {
                            // Set before the status check so that both outcomes carry the server's
                            // description.
                            this.errorMessage = updateResponse.getUpdateResponseDescription();
                            // Example: status outlet_update_success passes. OUTLET_UPDATE_FAILED
                            // with description D returns false with the update-failure text, a
                            // newline and D.
                            if (!updateResponse.getUpdateResponse().equalsIgnoreCase("OUTLET_UPDATE_SUCCESS")) {
                                this.errorMessage = this.owner.context.getString(R.string.update_fail_err_msg) + "\n" + this.errorMessage;
                                return Boolean.FALSE;
                            }
                            return true;
                        }
                    } else {
                        this.errorMessage = this.owner.context.getString(R.string.resp_data_not_proper_null);
                        return Boolean.FALSE;
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            // Example: text that is not a JSON object yields the data-not-proper string, " : " and
            // the JSONException message.
            this.errorMessage = this.owner.context.getString(R.string.resp_data_not_proper_null) + " : " + e.getMessage();
            return Boolean.FALSE;
        }
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return this.parseResponse(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        this.showResult(result);
    }

    @Override
    protected void onProgressUpdate(String... values) {
        this.updateMessage(values);
    }

    @Override
    protected void onPreExecute() {
        this.progressDialog = new ProgressDialog(this.owner.context);
        this.progressDialog.setMessage(this.owner.context.getString(R.string.processing_request_progress));
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }

    protected void updateMessage(String... values) {
        this.progressDialog.setMessage(values[0]);
    }

    /**
     * On success, an OutletRegistration shows its own success dialog while an OutletInfo receives
     * the server description, and any other context shows nothing. Every failure uses an alert
     * dialog with errorMessage.
     */
    protected void showResult(Boolean success) {
        try {
            this.progressDialog.cancel();
            if (success) {
                if (this.owner.context instanceof OutletRegistration) {
                    ((OutletRegistration) this.owner.context).showUpdateSuccessDialog();
                } else if (this.owner.context instanceof OutletInfo) {
                    ((OutletInfo) this.owner.context).showErrorDialog(this.errorMessage);
                }
            } else {
                DialogHelper.createSimpleDialog(this.owner.context, this.owner.context.getString(R.string.outlet_update_ptitle), this.errorMessage, this.owner.context.getString(R.string.ok)).show();
            }
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createSimpleDialog(this.owner.context, this.owner.context.getString(R.string.exception), this.owner.context.getString(R.string.exception_occured) + e.getMessage(), this.owner.context.getString(R.string.ok)).show();
        }
    }
}
