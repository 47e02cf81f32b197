/*
 * Checks the installed app version against the accepted version names in the server reply. A match
 * sets the static OnboardingHandler.configLoaded flag, and the task continues the flow the owning
 * ResultDialogHandler's code selects. A mismatch still returns true but sets updateRequired, so
 * onPostExecute offers update or exit. An empty, unparsable or missing list returns false and
 * shows message.
 */
package integra.itransaction.ipay.handlers;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import integra.itransaction.ipay.model.mms_pojo.AppVerResp;
import integra.itransaction.ipay.network2.RestClient;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import java.lang.reflect.Type;
import java.util.ArrayList;

class VersionCheckTask extends AsyncTask<String,String,Boolean> {
    final ResultDialogHandler owner;
    ProgressDialog progressDialog;
    final String response;
    String message = "";
    /**
     * Set only on the worker thread when no listed version matches; read by onPostExecute.
     */
    boolean updateRequired = false;

    VersionCheckTask(final ResultDialogHandler owner, final String response) {
        super();
        this.owner = owner;
        this.response = response;
    }

    protected void onPreExecute() {
        progressDialog = new ProgressDialog(owner.owner.context);
        progressDialog.setMessage(owner.owner.context.getString(R.string.processing_request_progress));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    protected Boolean doInBackground(String... args1) {
        publishProgress(owner.owner.context.getString(R.string.version_check_parsing_progress));
        // Starts true, so a version mismatch also counts as a completed check.
        Boolean result = true;

        if (!TextUtils.isEmpty(response)) {
            Gson gson = new Gson();
            String appverreq = response;
            byte[] encryptResp = null;
            AppLogger.logDebug("checkAppVersionRequest");

            // Wrapped replies are unpacked to their response field, and the static
            // RestClient.encryptionKey is replaced.
            if (owner.owner.appSettings.isResponseEncrypted()) {
                AppVerResp appVerResp = gson.fromJson(response, AppVerResp.class);
                if (appVerResp != null) {
                    appverreq = appVerResp.getResponse();
                    encryptResp = appVerResp.getSecreteKey();
                    RestClient.encryptionKey = encryptResp;
                }
            }

            ArrayList<String> valuesReceivedList;
            // StringListType supplies the generic type that Gson needs to build an
            // ArrayList<String>.
            Type listType = new StringListType(this).getType();
            try {
                // The reply must be a JSON array of strings such as ["2.1", "2.2"]. Malformed JSON
                // gives null, which is handled below like an empty list.
                valuesReceivedList = gson.fromJson(appverreq, listType);
            } catch (JsonSyntaxException e) {
                valuesReceivedList = null;
            }

            if (valuesReceivedList != null && valuesReceivedList.size() != 0) {
                boolean versionMatched = false;
                for (int i = 0; i < valuesReceivedList.size(); i++) {
                    // Compared without case against the installed version name. With ["2.1",
                    // "2.2"] and version "2.2" installed, the loop stops at index 1.
                    if (valuesReceivedList.get(i).equalsIgnoreCase(AppUtils.getAppVersionName(owner.owner.context))) {
                        versionMatched = true;
                        break;
                    }
                }
                if (!versionMatched) {
                    String titleStr = owner.owner.context.getString(R.string.app_update);
                    message = owner.owner.context.getString(R.string.app_update_available);
                    updateRequired = true;
                } else {
                    AppLogger.logVerbose("Valid App version");
                    OnboardingHandler.configLoaded = true;
                }
            } else {
                message = owner.owner.context.getString(R.string.version_check) + owner.owner.context.getString(R.string.version_not_available);
                result = false;
            }
        } else {
            message = owner.owner.context.getString(R.string.version_check) + "\n" + owner.owner.context.getString(R.string.null_empty_resp);
            result = false;
        }
        return result;
    }

    protected void onProgressUpdate(String... values) {
        progressDialog.setMessage(values[0]);
    }

    protected void onPostExecute(Boolean result) {
        progressDialog.cancel();
        if (result) {
            if (updateRequired)
                DialogHelper.createTwoButtonDialog(owner.owner.context,
                        owner.owner.context.getString(R.string.app_update),
                        message,
                        owner.owner.context.getString(R.string.update),
                        owner.owner.context.getString(R.string.exit),
                        new WsMarketListener1(this),
                        new WsFinishListener1(this),
                        DialogHelper.defaultIconRes).show();
            else {
                // code picks the follow-up: 1 signs in, 2 starts onboarding, and 3 or any other
                // value does nothing further.
                if (owner.code == 1)
                    owner.owner.checkAndSignIn();
                else if (owner.code == 2)
                    owner.owner.startOnboarding();
                else if (owner.code == 3) {
                }
            }
        } else {
            // The failure dialog uses the handler's title and the message built on the worker
            // thread.
            DialogHelper.createSimpleDialog(owner.owner.context, owner.title,
                    message, owner.owner.context.getString(R.string.ok)).show();
        }
    }
}
