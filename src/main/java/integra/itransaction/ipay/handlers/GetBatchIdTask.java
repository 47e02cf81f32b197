/*
 * Turns the batch-ID web service reply held by an IposWebserviceHandler into session state, then
 * tells the login screen that the device is mapped. onPreExecute shows a non-cancelable progress
 * dialog on the UI thread. parseBatchId runs in the background, decodes the JSON and copies the
 * batch, outlet and transaction IDs into the owner's globalData. showResult runs back on the UI
 * thread, closes the dialog and acts on the outcome. errorMessage is the only channel from the
 * background step to the result step, so every false return sets it first.
 */
package integra.itransaction.ipay.handlers;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;

import integra.itransaction.ipay.activities.LoginScreen;
import integra.itransaction.ipay.model.ipos_pojo.GetBatchIdResp;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import org.json.JSONObject;

class GetBatchIdTask extends AsyncTask<String, String, Boolean> {

    /**
     * Filled by parseBatchId on each failure path and shown by showResult; it starts empty rather
     * than null.
     */
    private String errorMessage = "";
    /**
     * Created in onPreExecute, so updateProgress and showResult depend on onPreExecute having run
     * first, which AsyncTask does before doInBackground when the task is executed.
     */
    ProgressDialog progressDialog;

    final String response;
    final IposWebserviceHandler owner;

    GetBatchIdTask(IposWebserviceHandler owner, String response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        return parseBatchId(strings);
    }


    @Override
    protected void onPostExecute(Boolean result) {
        showResult(result);
    }

    @Override
    protected void onProgressUpdate(String... values) {
        updateProgress(values);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(owner.context);
        progressDialog.setMessage(owner.context.getString(R.string.processing_request_progress));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Runs on the worker thread and reads the response given to the constructor. Each of these
     * ends in false with errorMessage filled: empty or null text, a null Gson result, a
     * non-success code, or any thrown exception such as bad JSON or a null error code.
     */
    protected Boolean parseBatchId(String... strings) {
        publishProgress(owner.context.getString(R.string.parse_batch_id_progress));
        try {
            if (TextUtils.isEmpty(response)) {
                errorMessage = owner.context.getString(R.string.batch_id) + "\n" + owner.context.getString(R.string.resp_null_or_empty);
                return false;
            }

            // Parsing through JSONObject first throws on text that is not a JSON object; only then
            // does Gson map the re-serialized text onto GetBatchIdResp.
            JSONObject json = new JSONObject(response);
            Gson gson = new Gson();
            owner.batchIdResponse = gson.fromJson(json.toString(), GetBatchIdResp.class);
            if (owner.batchIdResponse != null) {
                String errorCode = owner.batchIdResponse.getERRORCODE();
                // Both "000" and "00" count as success.
                if (errorCode.equals("000") || errorCode.equals("00")) {
                    AppLogger.logVerbose("getting batch ID resp success");
                    String getBatchIdScSuccess = owner.context.getString(R.string.get_batch_id_success);
                    // The transaction ID is the batch ID with "000" appended, so batch "4521"
                    // gives transaction "4521000".
                    owner.globalData.setTransactionId(owner.batchIdResponse.getBATCHID() + "000");
                    owner.globalData.setBatchId(owner.batchIdResponse.getBATCHID());
                    owner.globalData.setOutletId(owner.batchIdResponse.getOUTLETID());
                    return true;
                } else {
                    AppLogger.logVerbose("getting batch ID resp failed");
                    errorMessage = owner.batchIdResponse.getERRORCODE() + " : " + owner.batchIdResponse.getERRORMSG();
                    return false;
                }
            } else {
                errorMessage = owner.context.getString(R.string.batch_id) + "\n" + owner.context.getString(R.string.resp_data_not_proper_null);
                return false;
            }
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            errorMessage = owner.context.getString(R.string.exception_parsing_batch_id) + "\n" + e.getMessage();
            return false;
        }
    }

    protected void updateProgress(String... values) {
        progressDialog.setMessage(values[0]);
    }

    /**
     * Runs on the UI thread after parsing; the progress dialog is cancelled before either branch
     * so it does not sit over the result dialog.
     */
    protected void showResult(Boolean result) {
        progressDialog.cancel();
        try {
            if (result) {
                // On success, only a LoginScreen context is told that the device is mapped, using
                // owner.merchantInfo; any other context gets no follow-up.
                if (owner.context instanceof LoginScreen) {
                    ((LoginScreen) owner.context).mDeviceMappedWithMerchant(owner.merchantInfo);
                }
            } else {
                Dialog ldialog = DialogHelper.createSimpleDialog(owner.context, owner.context.getString(R.string.get_batch_id_ptitle),
                        errorMessage, owner.context.getString(R.string.ok));
                ldialog.show();
            }
        } catch (Exception e) {
            CrashReporter.reportException(e);
            Dialog ldialog = DialogHelper.createSimpleDialog(owner.context, owner.context.getString(R.string.exception),
                    owner.context.getString(R.string.exception_parsing_batch_id) + "\n" + e.getMessage(), owner.context.getString(R.string.ok));
            ldialog.show();
        }
    }
}
