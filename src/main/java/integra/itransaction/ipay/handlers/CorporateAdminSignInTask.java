/*
 * Parses a corporate admin sign-in reply that the caller has already fetched, builds a
 * CorporateDetail from it and hands that to the login screen. onPreExecute shows a progress dialog
 * on the UI thread. doInBackground unwraps and parses the reply off the UI thread, and
 * onPostExecute closes the dialog and either calls the LoginScreen or shows errorMessage. The
 * background and UI steps share state only through the errorMessage and corporateDetail fields,
 * which doInBackground sets before AsyncTask delivers its result. When encryption is on, parsing
 * also replaces the static RestClient.encryptionKey, so later requests use the key carried in this
 * reply.
 */
package integra.itransaction.ipay.handlers;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;

import integra.itransaction.ipay.activities.LoginScreen;
import integra.itransaction.ipay.application.SessionStore;
import integra.itransaction.ipay.model.corporate_merchant.corporate_login_response.CorporateDetail;
import integra.itransaction.ipay.model.corporate_merchant.corporate_login_response.CorporateLoginResponse;
import integra.itransaction.ipay.model.corporate_merchant.corporate_login_response.Fields;
import integra.itransaction.ipay.model.corporate_merchant.corporate_login_response.FieldsMap;
import integra.itransaction.ipay.model.mms_pojo.AppVerResp;
import integra.itransaction.ipay.network2.RestClient;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import org.json.JSONObject;

/**
 * Like any AsyncTask, each instance can run only once. host supplies the Context used for strings
 * and dialogs, and the appSession that holds the encryption flag.
 */
class CorporateAdminSignInTask extends AsyncTask<String, String, Boolean> {
    private final String response;
    final MerchantApiHandler host;
    /**
     * Set by doInBackground on every failure path and read by onPostExecute. It stays empty only
     * when the task succeeds.
     */
    private String errorMessage = "";
    /**
     * Holds the value of the last field whose internal name is corporateId. It is written only
     * inside doInBackground.
     */
    private String corporateId = "";
    private ProgressDialog progressDialog;

    CorporateAdminSignInTask(MerchantApiHandler host, String response) {
        this.host = host;
        this.response = response;
    }

    /**
     * Returns true only when the reply parses and the member status is found. Every other path
     * stores a reason in errorMessage and returns false. Any exception, including a JSON syntax
     * error, is logged, sent to CrashReporter and also turned into false.
     */
    @Override
    protected Boolean doInBackground(String... strings) {
        // Runs onProgressUpdate on the UI thread, which replaces the dialog text set in
        // onPreExecute.
        publishProgress(host.context.getString(R.string.parse_corporate_admin_sign_in_progress));
        AppLogger.logDebug("Corporate SignIn Response :"+response);
        try {
            Gson mGson = new Gson();
            // A null or empty reply fails before any Gson work, so the encryption key is left
            // unchanged.
            if (TextUtils.isEmpty(response)) {
                errorMessage = host.context.getString(R.string.resp_null_or_empty);
                return false;
            }
            String mResp = response;
            AppLogger.logDebug("Corporate Admin SignIn Response :"+mResp);
            // The payload may come wrapped in an AppVerResp that also carries a new key
            if (host.appSession.isEncryptionEnabled()) {
                AppVerResp mAppVerResp = mGson.fromJson(response, AppVerResp.class);
                // If Gson yields null, mResp keeps the raw reply and that reply is parsed as the
                // payload itself.
                if (mAppVerResp != null) {
                    mResp = mAppVerResp.getResponse();
                    // The key goes into a static field before the inner payload is checked, so it
                    // is replaced even when the rest of the parse fails.
                    RestClient.encryptionKey = mAppVerResp.getSecreteKey();
                }
            }
            if (TextUtils.isEmpty(mResp)) {
                errorMessage = host.context.getString(R.string.resp_null_or_empty);
                return false;
            }
            // Passing the payload through JSONObject makes a non-object payload throw here and
            // land in the catch block before Gson maps it.
            JSONObject mGetOutletListJsonObc = new JSONObject(mResp);
            CorporateLoginResponse mPosValues=mGson.fromJson(mGetOutletListJsonObc.toString(),CorporateLoginResponse.class);
            if (mPosValues!=null) {
                // A missing status produces the sign_in_status text followed by the literal word
                // null.
                if(mPosValues.getMemberLoadStatus()== null){
                    errorMessage = host.context.getString(R.string.sign_in_status)+mPosValues.getMemberLoadStatus();
                    return false;
                }
                // The match ignores case, so member_found also counts as found. Any other status
                // shows the server's load description.
                if(!mPosValues.getMemberLoadStatus().equalsIgnoreCase("MEMBER_FOUND")){
                    errorMessage = mPosValues.getLoadDescription();
                    return false;
                } else {
                    String mUsername = mPosValues.getUsername();
                    String mGroupId = mPosValues.getGroupId();
                    Fields[] mFields=mPosValues.getFields();
                    // Each field named corporateId must carry a value, and the first empty one
                    // aborts sign-in. Each non-empty value is stored through
                    // SessionStore.setPendingRequestId, so when the name appears twice the last
                    // value wins.
                    for(Fields f:mFields){
                        if(f.getInternalName().equals("corporateId")){
                            corporateId = f.getValue();
                            if(TextUtils.isEmpty(corporateId)){
                                errorMessage = host.context.getString(R.string.corporate_id_is_null_err_msg);
                                return false;
                            } else {
                                SessionStore.setPendingRequestId(corporateId);
                            }
                        }
                    }
                    String mName = mPosValues.getName();
                    FieldsMap mFieldsMap=mPosValues.getFieldsMap();
                    // The id placed in CorporateDetail comes from fieldsMap, not from the fields
                    // loop above, so the two sources are not cross-checked.
                    String mCorporateId = mFieldsMap.getCorporateId();
                    String mGender = mFieldsMap.getGender();
                    String mAddress = mFieldsMap.getAddress();
                    String mCity = mFieldsMap.getCity();
                    String mState = mFieldsMap.getState();

                    // corporateDetail is assigned only on the success path, and onPostExecute
                    // reads it only in its success branch.
                    corporateDetail = new CorporateDetail();
                    corporateDetail.setCorporateId(mCorporateId);
                    corporateDetail.setCorporateName(mName);
                    corporateDetail.setGender(mGender);
                    corporateDetail.setAddress(mAddress);
                    corporateDetail.setCity(mCity);
                    corporateDetail.setState(mState);
                    return true;
                }
            } else {
                errorMessage = host.context.getString(R.string.resp_data_not_proper_null);
                return false;
            }
        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
            errorMessage = host.context.getString(R.string.merc_info) + "\n" + host.context.getString(R.string.exception) + " : " + ex.getMessage();
            return false;
        }
    }
    /**
     * Written by doInBackground and read by onPostExecute. AsyncTask runs onPostExecute after the
     * background step returns, so the UI thread sees the finished object.
     */
    CorporateDetail corporateDetail;


    /**
     * Runs on the UI thread before doInBackground, so progressDialog exists before publishProgress
     * and onPostExecute use it. setCancelable(false) stops the user from dismissing it with the
     * back key.
     */
    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(host.context);
        progressDialog.setMessage(host.context.getString(R.string.process_resp_progress));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected void onPostExecute(final Boolean success) {
        try {
            // The dialog is closed first so it never stays on screen under the result or error
            // dialog.
            progressDialog.cancel();
            if (success) {
                // Only a LoginScreen host receives the detail. With any other Context, a success
                // ends without any visible result.
                if (host.context instanceof LoginScreen) {
                    ((LoginScreen) host.context).mAdminLoginSuccess(corporateDetail);
                }
            } else {
                DialogHelper.createSimpleDialog(host.context, host.context.getString(R.string.corporate_admin_sign_in_title), errorMessage, host.context.getString(R.string.ok)).show();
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
     * Called on the UI thread for each publishProgress call, and only the first value is shown.
     */
    @Override
    protected void onProgressUpdate(String... values) {
        progressDialog.setMessage(values[0]);
    }
}
