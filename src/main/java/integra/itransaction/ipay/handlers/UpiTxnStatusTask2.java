/*
 * Parses a UPI QR transaction status response off the UI thread into TXNDETAILS and hands a
 * successful result to the showing activity. When encryption is on, the text is first read as an
 * AppVerResp envelope. Its inner response is parsed, and its secret key replaces the shared static
 * RestClient.encryptionKey. txnDetails and errorMessage are written in the background and read in
 * onPostExecute. A failure shows a dialog, and a success is passed to
 * DynamicUPIQrActivity.storeTransaction.
 */
package integra.itransaction.ipay.handlers;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;

import integra.itransaction.ipay.activities.upi_qr.DynamicUPIQrActivity;
import integra.itransaction.ipay.model.mms_pojo.AppVerResp;
import integra.itransaction.ipay.model.upi_qr.TXNDETAILS;
import integra.itransaction.ipay.network2.RestClient;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import org.json.JSONObject;

class UpiTxnStatusTask2
  extends AsyncTask<String, String, Boolean>
{
  private String errorMessage = "";
  private ProgressDialog progressDialog;
  final MerchantApiHandler handler;
  final String responseText;
  /**
   * Stays null unless parsing produces an object; it is read only when the result is true.
   */
  TXNDETAILS txnDetails = null;
  
  UpiTxnStatusTask2(MerchantApiHandler serviceHandler, String response)
  {
    handler = serviceHandler;
    responseText = response;
  }
  
  @Override
  protected Boolean doInBackground(String... params)
  {
    return parseTxnStatus(params);
  }
  
  @Override
  protected void onPostExecute(Boolean result)
  {
    showTxnResult(result);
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
  
  protected Boolean parseTxnStatus(String... params)
  {
    // This runs outside the try block and depends on the dialog created in onPreExecute.
    publishProgress(new String[] { "Parsing UPI QR Transaction Status response ..." });
    AppLogger.logDebug("UPI QR Transaction Status response :" + responseText);
    try
    {
      // TextUtils.isEmpty treats null and "" alike, so both stop here before any parsing.
      if (TextUtils.isEmpty(responseText))
      {
        errorMessage = handler.context.getString(R.string.resp_null_or_empty);
        return Boolean.valueOf(false);
      }
      Gson gson = new Gson();
      String response = responseText;
      // An encrypted response is wrapped together with the new secret key
      if (handler.appSession.isEncryptionEnabled())
      {
        // If the envelope parses to null, the raw text is parsed as the response and the key is
        // left unchanged.
        AppVerResp appVerResp = gson.fromJson(responseText, AppVerResp.class);
        if (appVerResp != null)
        {
          response = appVerResp.getResponse();
          // The key is replaced before the inner response is checked, so it stays in place even if
          // later steps fail.
          RestClient.encryptionKey = appVerResp.getSecreteKey();
        }
      }
      // Checked again because the envelope's inner response can be empty even when the outer text
      // is not.
      if (TextUtils.isEmpty(response))
      {
        errorMessage = handler.context.getString(R.string.resp_null_or_empty);
        return Boolean.valueOf(false);
      }
      txnDetails = gson.fromJson(new JSONObject(response).toString(), TXNDETAILS.class);
      if (txnDetails != null)
      {
        // Only the exact, case-sensitive "FAILED" is a failure; any other code takes the success
        // path. A null code throws and is caught.
        if (txnDetails.getResCode().equals("FAILED"))
        {
          errorMessage = txnDetails.getResDesc();
          return Boolean.valueOf(false);
        }
        // On success this text is replaced by a fixed message when the status is "000".
        // showTxnResult does not display it on the success path.
        errorMessage = txnDetails.getOrgTxnDesc();
        if (txnDetails.getOrgTxnStatus().equals("000")) {
          errorMessage = "Transaction Report Fetched Successfully";
        }
        return Boolean.valueOf(true);
      }
      errorMessage = handler.context.getString(R.string.resp_data_not_proper_null);
      return Boolean.valueOf(false);
    }
    catch (Exception e)
    {
      AppLogger.printStackTrace(e);
      CrashReporter.reportException(e);
      // The localized exception label is put before the raw exception message.
      errorMessage = (handler.context.getString(R.string.exception) + " : " + e.getMessage());
    }
    return Boolean.valueOf(false);
  }
  
  protected void showTxnResult(Boolean result)
  {
    try
    {
      progressDialog.cancel();
      if (result)
      {
        // With any other kind of context, a successful result has no effect.
        if ((handler.context instanceof DynamicUPIQrActivity)) {
          ((DynamicUPIQrActivity)handler.context).storeTransaction(txnDetails);
        }
      }
      else
      {
        // The "Server Error" prefix is added to every failure, including local parse errors.
        DialogHelper.createSimpleDialog(handler.context, "Transaction History Status", "Server Error : " + errorMessage, handler.context.getString(R.string.ok)).show();
      }
    }
    catch (Exception e)
    {
      AppLogger.printStackTrace(e);
      CrashReporter.reportException(e);
      // A failure while handling the result is reported in its own dialog with the exception
      // message.
      DialogHelper.createSimpleDialog(handler.context, handler.context.getString(R.string.exception), handler.context.getString(R.string.exception_occured) + e.getMessage(), handler.context.getString(R.string.ok)).show();
    }
  }
  
  protected void updateProgress(String... values)
  {
    // Only the first published string is shown.
    progressDialog.setMessage(values[0]);
  }
}
