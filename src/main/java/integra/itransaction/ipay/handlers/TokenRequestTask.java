/*
 * Turns a token response string, received in the constructor, into a session key and then resends
 * a saved request. The JSON is parsed into GetTokenResponse off the UI thread, and the result flag
 * and errorMessage are passed to the UI thread through fields. On success, the key goes into the
 * shared static RestClient.encryptionKey and the token session is marked active. The pending
 * request, stored encrypted in the preference store, is then decrypted and resent through
 * handler.sendRequest. onPreExecute must create the progress dialog first, because the background
 * progress update and the final result step both use it.
 */
package integra.itransaction.ipay.handlers;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.google.gson.Gson;

import integra.itransaction.ipay.model.mms_pojo.GetTokenResponse;
import integra.itransaction.ipay.model.mms_pojo.MMSRequest;
import integra.itransaction.ipay.network2.RestClient;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import org.json.JSONObject;

class TokenRequestTask
  extends AsyncTask<String, String, Boolean>
{
  /**
   * Starts empty and is overwritten on each failure path, then shown as the body of the failure
   * dialog.
   */
  String errorMessage = "";
  ProgressDialog progressDialog;
  GetTokenResponse tokenResponse;
  final MerchantApiHandler handler;
  final String tokenJson;
  
  TokenRequestTask(MerchantApiHandler serviceHandler, String token)
  {
    handler = serviceHandler;
    tokenJson = token;
  }
  
  @Override
  protected Boolean doInBackground(String... params)
  {
    // The varargs passed to execute are forwarded but never read; the input comes only from
    // tokenJson.
    return parseToken(params);
  }
  
  @Override
  protected void onPostExecute(Boolean result)
  {
    showTokenResult(result);
  }
  
  @Override
  protected void onProgressUpdate(String... values)
  {
    updateProgress(values);
  }
  
  @Override
  protected void onPreExecute()
  {
    progressDialog = new ProgressDialog(handler.context);
    progressDialog.setMessage(handler.context.getString(R.string.processing_request_progress));
    progressDialog.setCancelable(false);
    progressDialog.show();
  }
  
  protected Boolean parseToken(String... params)
  {
    try
    {
      publishProgress(new String[] { handler.context.getString(R.string.parse_token_resp_progress) });
      // Malformed JSON throws here and is caught below, so the dialog shows the parser's exception
      // message.
      JSONObject tokenObject = new JSONObject(tokenJson);
      tokenResponse = new Gson().fromJson(tokenObject.toString(), GetTokenResponse.class);
      if (tokenResponse != null)
      {
        // The check ignores case, so "success" also passes; any other code becomes the error text.
        // A null code throws and is caught.
        if (!tokenResponse.getResponseCode().equalsIgnoreCase("SUCCESS"))
        {
          errorMessage = tokenResponse.getResponseCode();
          return Boolean.valueOf(false);
        }
        return Boolean.valueOf(true);
      }
      errorMessage = handler.context.getString(R.string.token_info_null_or_not_found_err_msg);
      return Boolean.valueOf(false);
    }
    catch (Exception e)
    {
      AppLogger.printStackTrace(e);
      CrashReporter.reportException(e);
      errorMessage = e.getMessage();
    }
    return Boolean.valueOf(false);
  }
  
  protected void showTokenResult(Boolean result)
  {
    // The dialog is dismissed before either branch, so a later exception cannot leave it on
    // screen.
    progressDialog.cancel();
    if (result)
    {
      AppLogger.logDebug("sessionKey length :" + tokenResponse.getKey().length);
      try
      {
        RestClient.encryptionKey = tokenResponse.getKey();
        handler.preferenceStore.setTokenSessionActive(true);
        // Replay the stored request now that a session key is available
        if (handler.preferenceStore.getPendingRequest() != null)
        {
          String storedRequest = handler.preferenceStore.getPendingRequest();
          // The stored request is AES-encrypted and must be decrypted before it can be parsed into
          // an MMSRequest.
          String decryptedRequest = AppUtils.decryptAes(handler.context, storedRequest, null, "");
          JSONObject requestObject = new JSONObject(decryptedRequest);
          MMSRequest request = new Gson().fromJson(requestObject.toString(), MMSRequest.class);
          handler.sendRequest(request.getRequestID(), request.isUrlEncodedEnabled(), request.getRequestJsonData(), request.getEncoding(), request.getMethodType(), request.getUrl(), request.getUri(), request.getProgressMessage(), request.getmTitle());
        }
        else
        {
          String title = handler.context.getString(R.string.oops_went_wrong);
          String message = handler.context.getString(R.string.req_data_improper_or_null) + "\n";
          // Without a pending request there is nothing to replay, so an error dialog is shown with
          // its OK action wired to a listener built from this task.
          DialogHelper.createPositiveDialog(handler.context, title, message, handler.context.getString(R.string.ok), new MerchantApiHandlerRestartLoginListener(this), DialogHelper.defaultIconRes).show();
        }
      }
      catch (Exception e)
      {
        // Failures while replaying are only logged and reported, and no dialog appears. The key
        // and session flag set above stay in place.
        AppLogger.printStackTrace(e);
        CrashReporter.reportException(e);
      }
    }
    else
    {
      DialogHelper.createSimpleDialog(handler.context, handler.context.getString(R.string.token_title), errorMessage, handler.context.getString(R.string.ok)).show();
    }
  }
  
  protected void updateProgress(String... values)
  {
    // Only the first published string is shown.
    progressDialog.setMessage(values[0]);
  }
}
