/*
 * Turns a server reply to an IMEI update into a success or failure outcome and shows it on the
 * screen that started the call. onPreExecute opens a progress dialog that cannot be cancelled.
 * doInBackground parses the JSON held since construction, storing the decoded response and any
 * errorMessage in fields, and onPostExecute reads those fields to pick a dialog or callback. The
 * dialog must exist before parseResponse publishes progress, and the AsyncTask call order makes
 * sure of that. All UI goes through owner.context, so what the user sees depends on which activity
 * that context is.
 */
package integra.itransaction.ipay.handlers;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;

import integra.itransaction.ipay.activities.DeviceActivate;
import integra.itransaction.ipay.activities.DeviceUpdation;
import integra.itransaction.ipay.activities.DeviceUpdationOnBasisOfMID;
import integra.itransaction.ipay.model.ipos_pojo.IMEIUpdateResp;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import org.json.JSONObject;

/**
 * Parses the IMEI update response and, depending upon the response code, shows the
 * result
 */
class ImeiUpdateTask extends AsyncTask<String, String, Boolean> {

    /**
     * Handler that supplies the context for strings and dialogs, and the app update dialog used
     * for code 304.
     */
    final IposWebserviceHandler owner;
    /**
     * Raw server reply; the strings passed to execute are never read, only this value is parsed.
     */
    final String responseJson;
    ProgressDialog progressDialog;
    /**
     * Set by parseResponse on the worker thread and read by showResult afterwards; stays null when
     * the reply is empty or fails to parse.
     */
    IMEIUpdateResp response;
    /**
     * Starts empty and is filled only on failure paths, so showResult displays it only when
     * parseResponse returned false.
     */
    String errorMessage = "";

    ImeiUpdateTask(IposWebserviceHandler owner, String responseJson) {
        this.owner = owner;
        this.responseJson = responseJson;
    }

    @Override
    protected Boolean doInBackground(String... val) {
        return parseResponse(val);
    }

    @Override
    protected void onPostExecute(Boolean val) {
        showResult(val);
    }

    @Override
    protected void onProgressUpdate(String... values) {
        showProgress(values);
    }

    @Override
    protected void onPreExecute() {
        // Created here on the UI thread before doInBackground runs, so showProgress and showResult
        // can use it without a null check.
        progressDialog = new ProgressDialog(owner.context);
        progressDialog.setMessage(owner.context.getString(R.string.processing_request_progress));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    //Function will convert IMEI update response string in pojo using Gson
    protected Boolean parseResponse(String[] output) {
        // Runs on the worker thread; publishProgress hands the text to onProgressUpdate on the UI
        // thread.
        publishProgress(owner.context.getString(R.string.parse_imei_progress));
        try {
            if (!TextUtils.isEmpty(responseJson)) {

                // Parsing through JSONObject first makes malformed text throw JSONException, which
                // the catch below turns into an error message; Gson then reads the re-serialised
                // text.
                JSONObject jsonObj = new JSONObject(responseJson);
                Gson gson = new Gson();
                response = gson.fromJson(jsonObj.toString(), IMEIUpdateResp.class);

                if (response != null) {

                    // A null ERRORCODE makes the string switch throw NullPointerException, which
                    // lands in the catch with the exception message.
                    switch (response.getERRORCODE()) {
                        case "00":
                        case "000": {
                            return true;
                        }
                        // 304 counts as success so that showResult can open the app update dialog
                        // instead of an error dialog.
                        case "304":
                            return true;
                        default: {
                            AppLogger.logInfo("Inside IMEI Update ResponseCode is :" + response.getERRORCODE());
                            // For example code "12" with message "Invalid" yields "12 : Invalid".
                            errorMessage = response.getERRORCODE() + " : " + response.getERRORMSG();
                            return false;
                        }

                    }

                } else {
                    errorMessage = owner.context.getString(R.string.imei_update_err_msg) + "\n" + owner.context.getString(R.string.resp_data_not_proper_null);
                    return false;
                }
            } else {
                errorMessage = owner.context.getString(R.string.imei_update_err_msg) + "\n" + owner.context.getString(R.string.resp_null_or_empty);
                return false;
            }
        } catch (Exception e) {
            AppLogger.logException(e);
            CrashReporter.report(e);
            errorMessage = owner.context.getString(R.string.imei_update_err_msg) + "\n" + owner.context.getString(R.string.exception) + " : " + e.getMessage();
            return false;
        }
    }

    //Function to update the progress dialog message
    protected void showProgress(String... val) {
        progressDialog.setMessage(val[0]);
    }

    //Function to show Result for IMEIupdate
    protected void showResult(Boolean val) {
        // Closed first so the progress dialog goes away whichever branch follows.
        progressDialog.cancel();

        try {
            if (val) {
                // val is true only when response was parsed, so response is non-null here.
                if (response.getERRORCODE().equals("304")) {
                    owner.showAppUpdateDialog(response.getERRORMSG());
                } else {
                    // The outcome depends on the launching screen: DeviceActivate gets a direct
                    // callback, the two update screens get a confirmation whose OK finishes them,
                    // and any other context sees nothing.
                    if (owner.context instanceof DeviceActivate) {
                        ((DeviceActivate) owner.context).DeviceActivationSuccess();
                    } else if (owner.context instanceof DeviceUpdation) {
                        DialogHelper.createPositiveDialog(
                                owner.context,
                                owner.context.getString(R.string.device_update_status),
                                owner.context.getString(R.string.device_update_success),
                                owner.context.getString(R.string.ok),
                                new OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ((DeviceUpdation) owner.context).finish();
                                    }
                                },
                                DialogHelper.defaultIconRes
                        ).show();

                    } else if (owner.context instanceof DeviceUpdationOnBasisOfMID) {
                        DialogHelper.createPositiveDialog(
                                owner.context,
                                owner.context.getString(R.string.device_update_status),
                                owner.context.getString(R.string.device_update_success),
                                owner.context.getString(R.string.ok),
                                new OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ((DeviceUpdationOnBasisOfMID) owner.context).finish();
                                    }
                                },
                                DialogHelper.defaultIconRes
                        ).show();

                    }
                }
            } else {
                DialogHelper.createSimpleDialog(
                        owner.context,
                        owner.context.getString(R.string.device_update_status),
                        errorMessage,
                        owner.context.getString(R.string.ok)
                ).show();
            }

        } catch (Exception e) {
            AppLogger.logException(e);
            CrashReporter.report(e);
            // An exception from the branches above, such as a failing activity callback, is
            // reported and shown in a dialog rather than thrown on the UI thread.
            DialogHelper.createSimpleDialog(
                    owner.context,
                    owner.context.getString(R.string.exception),
                    owner.context.getString(R.string.exception_occur_in_txn_count_from_db) + "\n" + e.getMessage(),
                    owner.context.getString(R.string.ok)
            ).show();
        }
    }

}
