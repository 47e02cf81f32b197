/*
 * Handles a token reply in two steps: a parse on a background thread and a finish on the UI
 * thread. onPreExecute shows a progress dialog the user cannot cancel, parseResponse fills
 * outer.tokenResponse and message, and showResult closes the dialog before it acts. This task
 * never unwraps the reply, and an empty reply fails in the JSONObject constructor.
 */
package integra.itransaction.ipay.handlers;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.google.gson.Gson;

import integra.itransaction.ipay.model.mms_pojo.GetTokenResponse;
import integra.itransaction.ipay.network2.RestClient;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import org.json.JSONObject;

/**
 * Parses the token response. On success it stores the session key and continues through
 * dispatchAction; otherwise it shows message.
 */
class GetTokenTask extends AsyncTask<String, String, Boolean>
{
    /**
     * Created in onPreExecute and used by updateProgress and showResult, so the task has to be
     * started through execute.
     */
    ProgressDialog progressDialog;
    final String json;
    String message = "";
    final GetTokenListener outer;

    GetTokenTask(GetTokenListener listener, String json)
    {
        this.outer = listener;
        this.json = json;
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
     * The params are ignored. The method returns true only when responseCode equals SUCCESS,
     * ignoring case; any other code becomes message unchanged, so a code FAILED shows "FAILED" in
     * the dialog.
     */
    @SuppressWarnings("static-access")
    protected Boolean parseResponse(String... params)
    {
        try
        {

            publishProgress(this.outer.owner.context.getString(R.string.parse_token_resp_progress));

            // Empty or malformed JSON throws here, and the catch sets message to the exception
            // text alone, with no label.
            JSONObject jsonObjHeader = new JSONObject(this.json);

            Gson gson = new Gson();
            outer.tokenResponse = gson.fromJson(jsonObjHeader.toString(), GetTokenResponse.class);

            if (outer.tokenResponse != null)
            {
				// A missing responseCode throws NullPointerException, which is reported through
				// the catch.
				if (!outer.tokenResponse.getResponseCode().equalsIgnoreCase("SUCCESS"))
                {
					message = outer.tokenResponse.getResponseCode();
				
					return false;
				}
			}
			else
			{
				message = this.outer.owner.context.getString(R.string.resp_null_token_info_not_found);
                return false;
            }
		}
        catch (Exception e)
        {
			AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
			message = e.getMessage();
			return false;
		}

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
            // store the received session key
            AppLogger.logDebug("sessionKey length :" + outer.tokenResponse.getKey().length);

            try
            {
                // Replaces the static key that the wrapped-response tasks also overwrite, then
                // marks the token session active.
                RestClient.encryptionKey = outer.tokenResponse.getKey();
                this.outer.owner.sessionStore.setTokenSessionActive(true);
            }
            catch (Exception e)
            {
                AppLogger.printStackTrace(e);
                CrashReporter.reportException(e);
            }

            // dispatchAction runs even when storing the key threw, because the catch above only
            // logs the error.
            outer.owner.dispatchAction(outer.requestCode);
        }
        else
        {
            Dialog d = DialogHelper.createSimpleDialog(outer.owner.context, outer.title, message, outer.owner.context.getString(R.string.ok));
            d.show();
        }
    }
}
