/*
 * Runs one network request off the main thread as an AsyncTask, showing a blocking progress dialog
 * while it runs. Callers fill the public fields, then execute. The background step hands the task
 * itself to RequestDispatcher, which reads those fields and may set errorMessage. When the
 * background step ends, the dialog is dismissed and the callback receives the result code,
 * responseData, errorMessage and processType.
 */
package integra.itransaction.ipay.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.Html;
import android.view.Gravity;

import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;

public class RequestTask extends AsyncTask {

    /**
     * Parsed as HTML when the dialog is built, so tags such as big are rendered.
     */
    public String dialogMessage = "<big>Processing Request...</big>";

    public String ipAddress = null;
    public String port = null;
    public String url = null;
    public String terminalId = null;
    public byte protocolVersion = 0x00;
    public byte channelId = 0x09;
    public byte[] requestData = null;
    public Integer headerSize = null;
    public int timeoutMillis = 120000;

    public byte[] responseData = null;
    public ProgressDialog progressDialog;
    public String errorMessage;

    /**
     * Zero means unset and is rejected by RequestDispatcher with code 101.
     */
    public int processType = 0;

    private Context context;
    public ResponseCallback callback;


    public RequestTask(Context context, ResponseCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onPreExecute() {
        try {
            super.onPreExecute();
            // Cancellation is only requested; the method still goes on to build the dialog, and
            // any exception from that is logged and reported rather than thrown.
            if (context == null) {
                cancel(true);
            }
            try {
                progressDialog = new ProgressDialog(context);

                progressDialog.setMessage(Html.fromHtml(getDialogMessage()));
                progressDialog.setIndeterminate(false);
                progressDialog.getWindow().setGravity(Gravity.CENTER);
                // Not cancelable, so the user cannot dismiss it; handleResult is what removes it.
                progressDialog.setCancelable(false);
                progressDialog.show();
            } catch (Exception e) {
                AppLogger.printStackTrace(e);
                CrashReporter.reportException(e);
            }
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        }
    }

    @Override
    public Object doInBackground(Object[] params) {
        // Params are ignored; all inputs come from the fields set before execute.
        return runInBackground();
    }

    public Integer runInBackground(String... params) {
        return sendRequest();
    }

    private Integer sendRequest() {

        try {
            RequestDispatcher requestDispatcher = new RequestDispatcher();
            // Passes this task so the dispatcher can read its settings and write errorMessage into
            // it.
            Integer responsCode = requestDispatcher.dispatch(this, requestData, context);
            AppLogger.logVerbose("--------------------------------->Responsecode : " + responsCode);
            return responsCode;
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        }

        // Reached only when the dispatcher itself throws. The dispatcher already turns its own
        // exceptions into 0, so callers see 0 either way.
        return 0;
    }

    @Override
    public void onProgressUpdate(Object[] values) {
        updateProgress((String[]) values);
    }

    public void updateProgress(String... values) {
        super.onProgressUpdate(values);
    }

    @Override
    public void onPostExecute(Object result) {
        handleResult((Integer) result);
    }

    /**
     * The dialog is dismissed before the callback runs. Exceptions from the callback, including
     * its declared IOException and ISOException, and a null callback are logged and reported here
     * rather than rethrown.
     */
    public void handleResult(Integer result) {
        super.onPostExecute(result);
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            callback.onResponse(result, responseData, errorMessage, processType);
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        }
    }

    // Getter and Setter for RequestTask - start

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddresss) {
        this.ipAddress = ipAddresss;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setProtocolVersion(byte protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public void setChannelId(byte channelID) {
        this.channelId = channelID;
    }

    public void setRequestData(byte[] requestData) {
        this.requestData = requestData;
    }

    public Integer getHeaderSize() {
        return headerSize;
    }

    public void setHeaderSize(Integer headerSize) {
        this.headerSize = headerSize;
    }

    public Integer getProcessType() {
        return processType;
    }

    /**
     * Unboxes into an int field, so passing null throws NullPointerException.
     */
    public void setProcessType(Integer processType) {
        this.processType = processType;
    }

    // Getter and Setter for RequestTask - End

    public String getDialogMessage() {
        return dialogMessage;
    }

    public void setDialogMessage(String dialogMessage) {
        this.dialogMessage = dialogMessage;
    }

    public int getTimeout() {
        return timeoutMillis;
    }

    public void setTimeout(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

}
