/*
 * Parses an OTP generation reply off the UI thread and acts on it. onPreExecute shows a progress
 * dialog the user cannot cancel, and parseResponse fills message. showResult closes the dialog. On
 * success it either toasts the server's description or starts ForgotPassword with the owner's
 * principal, principalType and the isChangePassword flag; on failure it shows message in a dialog.
 * Wrapped replies are unwrapped first, and their key is stored in the static
 * RestClient.encryptionKey.
 */
package integra.itransaction.ipay.handlers;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;

import integra.itransaction.ipay.activities.ForgotPassword;
import integra.itransaction.ipay.model.mms_pojo.AppVerResp;
import integra.itransaction.ipay.model.mms_pojo.GenerateOTPResponse;
import integra.itransaction.ipay.network2.RestClient;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import org.json.JSONObject;

class GenerateOtpTask extends AsyncTask<String, String, Boolean>
{
    public ProgressDialog progressDialog;
    final String response;
    public String message = "";
    final GenerateOtpListener outer;

    GenerateOtpTask(GenerateOtpListener listener, String response)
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
     * The params are ignored. The method returns true only when otpStatus equals OTP_GENERATED,
     * matched case-sensitively, unlike the ignore-case checks in the other tasks.
     */
    protected Boolean parseResponse(String... params)
    {
		publishProgress(outer.owner.context.getString(R.string.parse_gen_otp_req_progress));

		try
		{
			if (TextUtils.isEmpty(response))
			{
				message = outer.owner.context.getString(R.string.null_empty_resp);
				return false;
			}

            Gson gson = new Gson();

            String responseJson = response;

            AppLogger.logDebug(outer.owner.context.getString(R.string.reg_response)+ responseJson);

            // A wrapped reply is an AppVerResp whose inner response string is the real JSON, and
            // its key replaces RestClient.encryptionKey; if Gson gives null, the raw reply is
            // used.
            if(outer.owner.appSettings.isResponseWrapped())
            {
                AppVerResp responseEncrypted = gson.fromJson(response, AppVerResp.class);
                if(responseEncrypted!=null)
                {
                    responseJson = responseEncrypted.getResponse();
                    RestClient.encryptionKey = responseEncrypted.getSecreteKey();
                }
            }

			// Malformed JSON throws here, and the catch turns it into an exception message.
			JSONObject jsonObjHeader = new JSONObject(responseJson);

			AppLogger.logDebug("Result :" + response);

            GenerateOTPResponse result = gson.fromJson(jsonObjHeader.toString(), GenerateOTPResponse.class);

            if (result != null)
            {
                // A missing otpStatus throws NullPointerException, which is reported through the
                // catch.
                if(result.getOtpStatus().equals("OTP_GENERATED"))
                {
                    message = result.getOtpStatusDescription();
                    return true;
                }
                else
                {
                    // The failure text is the gen_otp_reg_failed line followed by the server's
                    // description on the next line.
                    message = outer.owner.context.getString(R.string.gen_otp_reg_failed) + "\n" + result.getOtpStatusDescription();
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
        // The dialog is closed before either branch so it does not stay over the toast, the new
        // screen or the error dialog.
        progressDialog.cancel();

		if (result)
		{
            if(outer.showToastOnSuccess)
            {
                Toast.makeText(outer.owner.context, this.message,Toast.LENGTH_SHORT).show();
            }
            else
            {
                // The three extras are the only state handed to ForgotPassword; message is not
                // passed on in this branch.
                Intent intent = new Intent(outer.owner.context, ForgotPassword.class);
                Bundle b = new Bundle();
                b.putString("principal", outer.owner.principal);
                b.putString("principalType", outer.owner.principalType);
                b.putBoolean("isChangePassword", outer.isChangePassword);
                intent.putExtras(b);
                outer.owner.context.startActivity(intent);
            }
		}
		else
		{
			Dialog d = DialogHelper.createSimpleDialog(outer.owner.context, outer.title, message, outer.owner.context.getString(R.string.ok));
			d.show();
		}
	}
}
