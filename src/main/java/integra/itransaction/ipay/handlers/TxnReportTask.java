/*
 * Turns a date-range transaction report reply into a list of TransactionSummaryNew rows and hands
 * it to a TxnReportByDateRange screen. onPreExecute shows a non-cancellable progress dialog.
 * doInBackground runs parseResponse, which stores dateRangeResponse, transactionList and
 * errorMessage, and onPostExecute passes its result to handleResult. While building rows, the loop
 * writes each record's RRN and STAN into the shared handler.rrn and handler.stan fields and reads
 * them back into the row, so those fields hold the last record's values afterwards. On failure,
 * handleResult picks its reaction from the reply's code: a token refresh, a no-records callback or
 * an error dialog.
 */
package integra.itransaction.ipay.handlers;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;

import integra.itransaction.ipay.activities.TxnReportByDateRange;
import integra.itransaction.ipay.model.ipos_pojo.txn_report.DateRangeTransactionResponse;
import integra.itransaction.ipay.model.ipos_pojo.txn_report.TXN_RECORDS;
import integra.itransaction.ipay.model.ipos_pojo.txn_report.TransactionSummaryNew;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class TxnReportTask extends AsyncTask<String, String, Boolean> {
    final IposWebserviceHandler handler;
    final String responseJson;
    String errorMessage = "";
    /**
     * Stays null when the reply text is empty or fails to parse, and handleResult checks it before
     * reading the code on the failure path.
     */
    DateRangeTransactionResponse dateRangeResponse;
    /**
     * Built only for codes "000" and "00". On "304" it stays null, and that path goes to the
     * update dialog without reading it.
     */
    List<TransactionSummaryNew> transactionList;
    ProgressDialog progressDialog;


    TxnReportTask(IposWebserviceHandler handler, String responseJson) {
        this.handler = handler;
        this.responseJson = responseJson;
    }

    @Override
    protected Boolean doInBackground(String... parameters) {
        return parseResponse(parameters);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        handleResult(result);
    }

    @Override
    protected void onProgressUpdate(String[] outMsgId) {
        updateProgress(outMsgId);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(handler.context);
        progressDialog.setMessage(handler.context.getString(R.string.processing_request_progress));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    protected Boolean parseResponse(String... parameters) {
        boolean status = false;
        publishProgress(handler.context.getString(R.string.parse_txn_report_progress));

        JSONObject encodedJsonResponse;
        Gson gson;
        try {
            if (TextUtils.isEmpty(responseJson)) {
                errorMessage = handler.context.getString(R.string.txn_report_err_msg) + "\n" + handler.context.getString(R.string.resp_null_or_empty);
                return status;
            }

            encodedJsonResponse = new JSONObject(responseJson);
            gson = new Gson();
            dateRangeResponse = gson.fromJson(encodedJsonResponse.toString(), DateRangeTransactionResponse.class);

            if (dateRangeResponse != null) {
                // "304", "000" and "00" return true. "515" returns false with errorMessage still
                // empty, and any other code returns false with "code : message" in errorMessage.
                switch (dateRangeResponse.getERRORCODE()) {
                    case "304":
                        status = true;
                        break;

                    case "000":
                    case "00":
                        // Read once per reply; it decides below whether gateway RRNs replace the
                        // plain RRN.
                        String packageName = AppUtils.getAppPackageName(handler.context);
                        // A reply with no record array makes the for-each throw a
                        // NullPointerException, which fails the whole report through the catch.
                        TXN_RECORDS[] TxnRecords = dateRangeResponse.getTXN_RECORDS();
                        transactionList = new ArrayList<>();
                        String status1;
                        for (TXN_RECORDS txnRecords : TxnRecords) {

                            // Only a record code of "00" or "000" shows as success.
                            if (txnRecords.getERRORCODE().equals("00") || txnRecords.getERRORCODE().equals("000"))
                                status1 = handler.context.getString(R.string.success_caps);
                            else
                                status1 = handler.context.getString(R.string.failure_caps);

                            // Empty and "NA" RRNs are copied as they are into both RRN and STAN, so
                            // no value from an earlier record remains. For an RRN of "123456789012" the
                            // STAN becomes "789012". An RRN shorter than six characters throws in
                            // substring, which fails the whole report through the catch.
                            if (!TextUtils.isEmpty(txnRecords.getRRN()) && !txnRecords.getRRN().equals("NA")) {
                                // handler.rrn and handler.stan are shared handler fields used as
                                // scratch here, and each record overwrites them before its row is
                                // built.
                                handler.rrn = txnRecords.getRRN();
                                // the STAN shown is the last six digits of the RRN
                                handler.stan = txnRecords.getRRN().substring(txnRecords.getRRN().length() - 6);

                                // When the app package name contains "obc" or "pnb" and the record
                                // has a gateway RRN that is neither empty nor "NA", both values
                                // come from the gateway RRN instead; a gateway RRN of
                                // "998877665544" gives STAN "665544". Otherwise the RRN-based
                                // values stand.
                                if (packageName != null && (packageName.contains("obc") || packageName.contains("pnb"))) {
                                    if (!TextUtils.isEmpty(txnRecords.getGATEWAYRRN()) && !txnRecords.getGATEWAYRRN().equals("NA")) {
                                        handler.stan = txnRecords.getGATEWAYRRN().substring(txnRecords.getGATEWAYRRN().length() - 6);
                                        handler.rrn = txnRecords.getGATEWAYRRN();
                                    }

                                }
                            } else {
                                handler.rrn = txnRecords.getRRN();
                                handler.stan = txnRecords.getRRN();
                            }

                            // The row takes the STAN in the fourth position and the RRN last, both
                            // read from the handler fields set just above.
                            TransactionSummaryNew ts = new TransactionSummaryNew(txnRecords.getTRANSACTION_ID(),
                                    txnRecords.getCUST_AMOUNT(), txnRecords.getTRANSACTION_TIME(), handler.stan, status1,
                                    txnRecords.getERRORCODE(), txnRecords.getERRORMSG(), txnRecords.getCUST_AADHARNO(), handler.rrn);
                            transactionList.add(ts);
                        }
                        // Set only after every record is converted, so one failing record yields
                        // no list at all.
                        status = true;
                        break;

                    // Leaves status false without a message, and handleResult reacts to "515" by
                    // calling refreshAccessToken rather than showing a dialog.
                    case "515":
                        break;

                    default:
                        AppLogger.logVerbose("Inside Transaction Report List ResponseCode is :" + dateRangeResponse.getERRORCODE());
                        // Code "120" also lands here and gets a message, but handleResult sends it
                        // to NoRecordsFound instead of a dialog.
                        errorMessage = dateRangeResponse.getERRORCODE() + " : " + dateRangeResponse.getERRORMSG();
                }
                return status;
            } else {
                errorMessage = handler.context.getString(R.string.txn_report_err_msg) + "\n" + handler.context.getString(R.string.resp_data_not_proper_null);
            }
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            errorMessage = handler.context.getString(R.string.txn_report_err_msg) + "\n" + handler.context.getString(R.string.exception) + " : " + e.getMessage();
        }
        return status;
    }

    protected void updateProgress(String[] outMsgId) {
        progressDialog.setMessage(outMsgId[0]);
    }

    protected void handleResult(Boolean result) {
        progressDialog.cancel();

        try {

            if (result) {
                // A true result implies dateRangeResponse is non-null, since only its switch
                // returns true.
                if (dateRangeResponse.getERRORCODE().equals("304")) {
                    handler.showAppUpdateDialog(dateRangeResponse.getERRORMSG());
                } else {
                    if (handler.context instanceof TxnReportByDateRange) {
                        ((TxnReportByDateRange) handler.context).TransactionReportResponse(transactionList);
                    }
                }
            } else {
                // If the record loop threw, dateRangeResponse still holds code "00" or "000", so
                // the default branch shows the exception message held in errorMessage.
                if (dateRangeResponse != null) {
                    switch (dateRangeResponse.getERRORCODE()) {
                        case "515":
                            handler.refreshAccessToken();
                            break;

                        case "120":
                            if (handler.context instanceof TxnReportByDateRange) {
                                ((TxnReportByDateRange) handler.context).NoRecordsFound(dateRangeResponse.getERRORMSG());
                            }
                            break;

                        default:
                            // Uses errorMessage, which is left empty only for "515", a code
                            // handled above.
                            DialogHelper.createSimpleDialog(handler.context, handler.context.getString(R.string.trans_report_list_status), errorMessage, handler.context.getString(R.string.ok)).show();
                    }
                } else {
                    DialogHelper.createSimpleDialog(handler.context, handler.context.getString(R.string.trans_report_list_status), errorMessage, handler.context.getString(R.string.ok)).show();
                }
            }
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            // Errors from the screen callbacks, the token refresh or the dialogs end here with a
            // generic exception dialog.
            DialogHelper.createSimpleDialog(handler.context, handler.context.getString(R.string.exception), handler.context.getString(R.string.exception_occur_in_txn_count_from_db) + "\n" + e.getMessage(), handler.context.getString(R.string.ok)).show();
        }
    }
}
