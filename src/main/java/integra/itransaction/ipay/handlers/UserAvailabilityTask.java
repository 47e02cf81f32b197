/*
 * Parses the reply to a check of whether a username is already taken, then tells the owning
 * onboarding activity whether it is available. doInBackground only confirms that a wallet status
 * came back. onPostExecute makes the decision: any status other than WalletExists means available.
 * Parse failures show message in a dialog titled with the username.
 */
package integra.itransaction.ipay.handlers;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.google.gson.Gson;

import integra.itransaction.ipay.activities.MerchantOnBoarding;
import integra.itransaction.ipay.activities.MerchantOnBoardingUCOBank;
import integra.itransaction.ipay.activities.MerchantOnBoarding_ALB;
import integra.itransaction.ipay.activities.MerchantOnBoarding_New;
import integra.itransaction.ipay.model.mms_pojo.AppVerResp;
import integra.itransaction.ipay.model.mms_pojo.RespCheckUsrExist;
import integra.itransaction.ipay.network2.RestClient;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import org.json.JSONObject;

class UserAvailabilityTask extends AsyncTask<String, String, Boolean> {
    final UserAvailabilityCallback owner;
    ProgressDialog progressDialog;
    final String responseJson;
    /**
     * Starts as an empty RespCheckUsrExist and is replaced by the parsed reply. onPostExecute
     * reads it on the UI thread only after doInBackground returns true.
     */
    RespCheckUsrExist userExistResponse;
    String message = "";

    UserAvailabilityTask(final UserAvailabilityCallback owner, String responseJson) {
        super();
        this.owner = owner;
        this.responseJson = responseJson;
        userExistResponse = new RespCheckUsrExist();
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(owner.owner.context);
        progressDialog.setMessage(owner.owner.context.getString(R.string.processing_request_progress));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected Boolean doInBackground(String... params) {
        try {
            publishProgress(owner.owner.context.getString(R.string.parse_user_avail_progress));
            if (responseJson != null) {
                Gson gson = new Gson();
                String respJsonData = responseJson;
                AppLogger.logDebug("checkUserAvailabulity resp :");
                byte[] encryptResp = null;
                // Wrapped replies are unpacked and RestClient.encryptionKey replaced before
                // parsing, as in the sibling tasks.
                if (owner.owner.appSettings.isResponseEncrypted()) {
                    AppVerResp appVerResp = gson.fromJson(responseJson, AppVerResp.class);
                    if (appVerResp != null) {
                        respJsonData = appVerResp.getResponse();
                        encryptResp = appVerResp.getSecreteKey();
                        RestClient.encryptionKey = encryptResp;
                    }
                }
                // The round trip through JSONObject rejects text that is not a JSON object,
                // sending it to the catch.
                JSONObject jResp = new JSONObject(respJsonData);
                userExistResponse = gson.fromJson(jResp.toString(), RespCheckUsrExist.class);
                // Success here means only that walletStatus is present; its value is judged later
                // in onPostExecute.
                if (userExistResponse != null && userExistResponse.getWalletStatus() != null) {
                    return true;
                } else {
                    message = owner.owner.context.getString(R.string.resp_data_not_proper_null_parse_failed);
                }
            } else {
                message = owner.owner.context.getString(R.string.resp_data_not_proper_null_parse_failed);
            }

        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            message = owner.owner.context.getString(R.string.exception) + " \n" + e.getMessage();
        }
        return false;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        progressDialog.setMessage(values[0]);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        progressDialog.cancel();
        if (success) {
            // The comparison is exact and case-sensitive, so "walletexists" or any other value
            // reports the name as available.
            if (!(userExistResponse.getWalletStatus().equals("WalletExists"))) {
                // Only these four activity types are told; another context gets neither a callback
                // nor a dialog.
                if (owner.owner.context instanceof MerchantOnBoarding) {
                    ((MerchantOnBoarding) owner.owner.context).userAvailableStatus(true, owner.checkOnly);
                } else if (owner.owner.context instanceof MerchantOnBoarding_ALB) {
                    ((MerchantOnBoarding_ALB) owner.owner.context).userAvailableStatus(true, owner.checkOnly);
                } else if (owner.owner.context instanceof MerchantOnBoarding_New) {
                    ((MerchantOnBoarding_New) owner.owner.context).userAvailableStatus(true, owner.checkOnly);
                }
                else if (owner.owner.context instanceof MerchantOnBoardingUCOBank) {
                    ((MerchantOnBoardingUCOBank) owner.owner.context).userAvailableStatus(true, owner.checkOnly);
                }
            } else {
                if (owner.owner.context instanceof MerchantOnBoarding) {
                    ((MerchantOnBoarding) owner.owner.context).userAvailableStatus(false, owner.checkOnly);
                } else if (owner.owner.context instanceof MerchantOnBoarding_ALB) {
                    ((MerchantOnBoarding_ALB) owner.owner.context).userAvailableStatus(false, owner.checkOnly);
                } else if (owner.owner.context instanceof MerchantOnBoarding_New) {
                    ((MerchantOnBoarding_New) owner.owner.context).userAvailableStatus(false, owner.checkOnly);
                }
                else if (owner.owner.context instanceof MerchantOnBoardingUCOBank) {
                    ((MerchantOnBoardingUCOBank) owner.owner.context).userAvailableStatus(false, owner.checkOnly);
                }
            }
        } else {
            // The title is the username being checked, matching the callback's own error dialogs.
            DialogHelper.createSimpleDialog(owner.owner.context, owner.username, message,
                    owner.owner.context.getString(R.string.ok)).show();
        }
    }
}
