/*
 * Parses the reply to an app version update off the UI thread and moves the owner on. onPreExecute
 * shows a progress dialog the user cannot cancel. parseResponse unwraps the reply when settings
 * say so, checks for UPDATE_SUCCESS and sets the static OnboardingHandler.profileLoaded.
 * showResult closes the dialog and runs the step chosen by outer.action, or shows message. Every
 * failure message starts with the update_app_ver_progress_resp text.
 */
package integra.itransaction.ipay.handlers;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;

import integra.itransaction.ipay.model.mms_pojo.AppVerResp;
import integra.itransaction.ipay.model.mms_pojo.UpdateResponse;
import integra.itransaction.ipay.network2.RestClient;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import org.json.JSONObject;

class UpdateAppVersionTask extends AsyncTask<String, String, Boolean>
{
    public ProgressDialog progressDialog;
    final String response;
    public String message = "";
    final UpdateAppVersionListener outer;

    UpdateAppVersionTask(UpdateAppVersionListener listener, String response)
    {
        this.outer = listener;
        this.response = response;
    }

	@Override
    protected Boolean doInBackground(String... params)
    {
        return parseResponse(params);
    }

	@Override
    protected void onPostExecute(Boolean result)
    {
        showResult(result);
    }

	@Override
    protected void onProgressUpdate(String... values)
    {
        updateProgress(values);
    }

	@Override
    protected void onPreExecute()
    {
        progressDialog = new ProgressDialog(this.outer.owner.context);
        progressDialog.setMessage(this.outer.owner.context.getString(R.string.processing_request_progress));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * The params are ignored. The method returns true and sets profileLoaded only when the update
     * status equals UPDATE_SUCCESS, ignoring case; every other path sets message and returns
     * false.
     */
    @SuppressWarnings("static-access")
    protected Boolean parseResponse(String... params)
    {
        publishProgress(outer.owner.context.getString(R.string.update_resp_parse));

        try
        {
            if (TextUtils.isEmpty(response))
            {
                message = outer.owner.context.getString(R.string.update_app_ver_progress_resp) + "\n" + outer.owner.context.getString(R.string.null_empty_resp);

                return false;
            }

            Gson gson = new Gson();

            String responseJson = response;

            AppLogger.logDebug("updateAppVersionRequest resp :"+responseJson);

            // A wrapped reply is an AppVerResp whose inner response string is the real JSON, and
            // its key replaces RestClient.encryptionKey; if Gson gives null, the raw reply is
            // parsed.
            if(outer.owner.appSettings.isResponseWrapped())
            {
                AppVerResp responseEncrypted = gson.fromJson(response, AppVerResp.class);
                if(responseEncrypted!=null)
                {
                    responseJson = responseEncrypted.getResponse();
                    RestClient.encryptionKey = responseEncrypted.getSecreteKey();
                }
            }

            // Malformed JSON throws here and ends in the catch, which adds the exception text
            // below the prefix.
            JSONObject json = new JSONObject(responseJson);

            UpdateResponse result = gson.fromJson(json.toString(), UpdateResponse.class);

            if (result != null)
            {
                // A missing update status throws NullPointerException, which is reported through
                // the catch.
                if (!result.getUpdateResponse().equalsIgnoreCase("UPDATE_SUCCESS"))
                {
                    String FAILED_REASON = result.getUpdateResponseDescription();

                    // The server's description follows the prefix directly, with no separator
                    // between them.
                    message = outer.owner.context.getString(R.string.update_app_ver_progress_resp) + FAILED_REASON;

                    return false;
                }
            }
            else
            {
                message = outer.owner.context.getString(R.string.update_app_ver_progress_resp) + "\nResponse data not proper / null response";

                return false;
            }
        }
        catch (Exception e)
        {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);

            message = outer.owner.context.getString(R.string.update_app_ver_progress_resp)+ "\n" + outer.owner.context.getString(R.string.exception) + " : " + e.getMessage();

            return false;
        }

        // Set only after a successful parse, and on the worker thread; since it is static, it
        // stays set for every OnboardingHandler for the rest of the process.
        OnboardingHandler.profileLoaded = true;

        return true;
	}

    protected void updateProgress(String... values)
    {
        progressDialog.setMessage(values[0]);
    }
	
	protected void showResult(Boolean result)
    {
        progressDialog.cancel();

        if (result)
        {
            // Action 1 calls checkAndSignIn and 2 calls startOnboarding; with any other value the
            // progress dialog closes and nothing more happens.
            if (outer.action == 1)
            {
                outer.owner.checkAndSignIn();
            }
            else if (outer.action == 2)
            {
                outer.owner.startOnboarding();
            }
        }
        else
        {
            Dialog d = DialogHelper.createSimpleDialog(outer.owner.context, outer.title, message, outer.owner.context.getString(R.string.ok));
            d.show();
        }
    }
}
