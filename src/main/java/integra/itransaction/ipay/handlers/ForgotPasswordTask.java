/*
 * Parses the server's reply to a forgot- or change-password OTP confirmation off the UI thread and
 * reports it. onPreExecute shows a progress dialog the user cannot cancel. parseResponse runs on
 * the worker thread and leaves its text in message. showResult then closes the dialog and either
 * hands message to a ForgotPassword screen or shows it in an error dialog. When the owner's
 * settings mark responses as wrapped, the reply is unwrapped first, and its key replaces the
 * static RestClient.encryptionKey that the other tasks also write.
 */
package integra.itransaction.ipay.handlers;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;

import integra.itransaction.ipay.activities.ForgotPassword;
import integra.itransaction.ipay.model.mms_pojo.AppVerResp;
import integra.itransaction.ipay.model.mms_pojo.ForgotPasswordResponse;
import integra.itransaction.ipay.network2.RestClient;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import org.json.JSONObject;

class ForgotPasswordTask extends AsyncTask<String, String, Boolean>
{
    public ProgressDialog progressDialog;
    final String response;
    /**
     * message is written on the worker thread and read in showResult, which AsyncTask runs on the
     * UI thread after doInBackground has returned.
     */
    public String message = "";
    final ForgotPasswordListener outer;

    ForgotPasswordTask(ForgotPasswordListener listener, String response)
    {
        outer = listener;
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
        progressDialog = new ProgressDialog(outer.owner.context);
        progressDialog.setMessage(outer.owner.context.getString(R.string.processing_request_progress));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * The params are ignored; the input is the response captured at construction. Statuses
     * RESET_SUCCESS and VALID_OTP return true, anything else returns false, and every path sets
     * message.
     */
    protected Boolean parseResponse(String... params)
    {
        if (outer.isChangePassword)
        {
            publishProgress(outer.owner.context.getString(R.string.parse_change_pass_conf_otp_resp));
        }
        else
        {
            publishProgress(outer.owner.context.getString(R.string.parse_forgot_pass_conf_otp_resp));
        }

		try
		{
			// A null or empty reply fails before any parsing is tried.
			if (TextUtils.isEmpty(response))
			{
				message = outer.owner.context.getString(R.string.null_empty_resp);
				return false;
			}

            Gson gson = new Gson();

            String responseJson = response;

            AppLogger.logDebug(outer.owner.context.getString(R.string.reg_response)+ responseJson);

            // A wrapped reply is an AppVerResp whose inner response string is the real JSON; if
            // Gson gives null, the raw reply is parsed as it is.
            if(outer.owner.appSettings.isResponseWrapped())
            {
                AppVerResp responseEncrypted = gson.fromJson(response, AppVerResp.class);
                if(responseEncrypted!=null)
                {
                    responseJson = responseEncrypted.getResponse();
                    RestClient.encryptionKey = responseEncrypted.getSecreteKey();
                }
            }
			// Malformed JSON throws JSONException here and ends in the catch below.
			JSONObject json = new JSONObject(responseJson);
            ForgotPasswordResponse registerResponse = gson.fromJson(json.toString(), ForgotPasswordResponse.class);
			
			if (registerResponse != null)
            {
				// The status checks ignore case; a missing status throws NullPointerException,
				// which the catch reports as an exception message.
				if (registerResponse.getResetStatus().equalsIgnoreCase("RESET_SUCCESS"))
				{
					message = registerResponse.getResetStatusDescription();
					
					return true;
				}
				else if (registerResponse.getResetStatus().equalsIgnoreCase("VALID_OTP"))
				{
					message = registerResponse.getResetStatusDescription();
					
					return true;
				}
				else if (registerResponse.getResetStatus().equalsIgnoreCase("INVALID_OTP"))
				{
					// INVALID_OTP adds the resend_otp_try_with_new_otp text on a new line after
					// the server's description.
					message = registerResponse.getResetStatusDescription()+ "\n" + outer.owner.context.getString(R.string.resend_otp_try_with_new_otp);
					 
					return false;
				}
				else
				{
					message = registerResponse.getResetStatusDescription();
					return false;
				}
			}
			else
			{
				message = outer.owner.context.getString(R.string.resp_data_not_proper_null);
				return false;
			}
		}
        catch (Exception e)
        {
			AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
			// A JSONException, for example, becomes the exception label, " : ", and then the
			// exception's own message.
			message = outer.owner.context.getString(R.string.exception) + " : " + e.getMessage();
			return false;
		}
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
            // On success only a ForgotPassword screen is told; from any other context the progress
            // dialog closes and nothing else is shown.
            if(outer.owner.context instanceof ForgotPassword)
            {
                ((ForgotPassword)outer.owner.context).ForgotPasswordSuccess(outer.title, message);
            }
		}
		else
		{
			Dialog d = DialogHelper.createSimpleDialog(outer.owner.context, outer.title, message, outer.owner.context.getString(R.string.ok));
			d.show();
		}
	}
}
