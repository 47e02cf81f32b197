/*
 * Parses a registration reply off the UI thread and reports it. onPreExecute shows a progress
 * dialog the user cannot cancel, and parseResponse fills errorMessage when it fails. showResult
 * closes the dialog. It then either opens the success dialog on whichever of the three onboarding
 * activities owns the context, or shows errorMessage. Wrapped replies are unwrapped first,
 * replacing the static RestClient.encryptionKey.
 */
package integra.itransaction.ipay.handlers;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;

import integra.itransaction.ipay.activities.MerchantOnBoarding;
import integra.itransaction.ipay.activities.MerchantOnBoardingUCOBank;
import integra.itransaction.ipay.activities.MerchantOnBoarding_ALB;
import integra.itransaction.ipay.model.mms_pojo.AppVerResp;
import integra.itransaction.ipay.model.mms_pojo.RegisterMemberResult;
import integra.itransaction.ipay.network2.RestClient;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import org.json.JSONObject;

class RegisterMemberTask extends AsyncTask<String, String, Boolean>
{
    ProgressDialog progressDialog;
    final String response;
    public boolean cancelled = false;
    /**
     * Set only on failure paths; after a success it stays empty, and showResult does not read it
     * then.
     */
    String errorMessage = "";
    final RegisterMemberListener outer;

    RegisterMemberTask(RegisterMemberListener listener, String response)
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
        progressDialog = new ProgressDialog(outer.owner.context);
        progressDialog.setMessage(outer.owner.context.getString(R.string.processing_request_progress));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * The params are ignored. Success means the registration status, turned into a string with
     * toString, equals REGISTRATION_SUCCESS, ignoring case.
     */
    @SuppressWarnings("static-access")
	protected Boolean parseResponse(String... params)
    {
        try
        {
            publishProgress(outer.owner.context.getString(R.string.parse_reg_resp_progress));

            // A null or empty reply fails with the null_empty_resp text before any parsing.
            if (TextUtils.isEmpty(response))
            {
                errorMessage = outer.owner.context.getString(R.string.null_empty_resp);
                return false;
            }

            Gson gson = new Gson();

            String responseJson = response;

            AppLogger.logDebug(outer.owner.context.getString(R.string.reg_response)+ responseJson);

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
            JSONObject json = new JSONObject(responseJson);
            // A null result from Gson or a missing status makes the check below throw, and the
            // catch turns that into an exception message.
            RegisterMemberResult registerResponse = gson.fromJson(json.toString(), RegisterMemberResult.class);

            if (!registerResponse.getRegistrationStatus().toString().equalsIgnoreCase("REGISTRATION_SUCCESS"))
            {
                String FAILED_REASON = registerResponse.getDescription();

                // The failure text is the reg_failed line followed by the server's description on
                // the next line.
                errorMessage = outer.owner.context.getString(R.string.reg_failed) + "\n" + FAILED_REASON;

                return false;
			}
            else
			{
				return true;
			}
        }
        catch (Exception e)
        {
            AppLogger.printStackTrace(e);
			
            // The error text is the exception label, then a space and a new line, then the
            // exception's own message.
            errorMessage = outer.owner.context.getString(R.string.exception) + " \n" + e.getMessage();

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
            // A success in a context of any other type closes the progress dialog and shows
            // nothing.
            if(outer.owner.context instanceof MerchantOnBoarding)
            {
                ((MerchantOnBoarding)outer.owner.context).openSignUpSuccessDialog();
            }
            else if(outer.owner.context instanceof MerchantOnBoarding_ALB)
            {
                ((MerchantOnBoarding_ALB)outer.owner.context).openSignUpSuccessDialog();
            }
            else if(outer.owner.context instanceof MerchantOnBoardingUCOBank)
            {
                ((MerchantOnBoardingUCOBank)outer.owner.context).openSignUpSuccessDialog();
            }
        }
        else
        {
            Dialog d = DialogHelper.createSimpleDialog(outer.owner.context, outer.title, errorMessage, outer.owner.context.getString(R.string.ok));
            d.show();
        }
    }
}
