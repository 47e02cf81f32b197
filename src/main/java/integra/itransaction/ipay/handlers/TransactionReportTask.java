/*
 * Turns a transaction report reply into a list of TransactionSummaryNew rows and hands it to
 * TransactionDynamicReportScreen. Otherwise it shows an app update prompt, refreshes the access
 * token on code 515, or shows an error. parseResponse walks each TXN_RECORDS entry, deriving a
 * success or failure label, a formatted time, the amount converted from paise, and the RRN and
 * STAN. It writes RRN and STAN through owner.rrn and owner.stan before reading them back into the
 * row, so after the loop those owner fields hold the last record's values. showResult then acts on
 * the stored response on the UI thread.
 */
package integra.itransaction.ipay.handlers;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;

import integra.itransaction.ipay.activities.TransactionDynamicReportScreen;
import integra.itransaction.ipay.model.ipos_pojo.TXN_RECORDS;
import integra.itransaction.ipay.model.ipos_pojo.TransactionReportResponse;
import integra.itransaction.ipay.model.transactions.TransactionSummaryNew;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Parses the transaction report response passed from server and, depending upon the response code,
 * shows the result
 */
class TransactionReportTask extends AsyncTask<String, String, Boolean> {

    /**
     * Supplies the context, paymentMode, the shared rrn and stan fields, the app update dialog and
     * the token refresh.
     */
    final IposWebserviceHandler owner;
    final String responseJson;
    ProgressDialog progressDialog;
    TransactionReportResponse response;
    /**
     * Built fresh on each success parse; a reply with zero records yields an empty list, which
     * still counts as success.
     */
    List<TransactionSummaryNew> summaries;
    String errorMessage = "";

    TransactionReportTask(IposWebserviceHandler owner, String responseJson) {
        this.owner = owner;
        this.responseJson = responseJson;
    }

    @Override
    protected Boolean doInBackground(String... values) {
        return parseResponse(values);
    }

    @Override
    protected void onPostExecute(Boolean aVoid) {
        showResult(aVoid);
    }

    @Override
    protected void onProgressUpdate(String... values) {
        showProgress(values);
    }

    @Override
    protected void onPreExecute() {
        // Created before parsing starts so the publishProgress call at the top of parseResponse
        // has a dialog to update.
        progressDialog = new ProgressDialog(owner.context);
        progressDialog.setMessage(owner.context.getString(R.string.processing_request_progress));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    //Function will convert TransactionReport response string in pojo using Gson
    protected Boolean parseResponse(String[] val) {
        publishProgress(owner.context.getString(R.string.parse_txn_report_progress));
        try {
            if (!TextUtils.isEmpty(responseJson)) {

                // Malformed text throws JSONException here and ends in the catch; Gson then
                // decodes the re-serialised text.
                JSONObject jsonObj = new JSONObject(responseJson);
                Gson gson = new Gson();
                response = gson.fromJson(jsonObj.toString(), TransactionReportResponse.class);

                if (response != null) {
                    switch (response.getERRORCODE()) {
                        case "00":
                        case "000": {

                            // A null TXN_RECORDS array makes the loop throw and the whole report
                            // ends in the catch branch.
                            TXN_RECORDS[] txn_records = response.getTXN_RECORDS();
                            summaries = new ArrayList<>();

                            for (TXN_RECORDS record : txn_records) {

                                String successOrFailure;
                                // Stays empty when the time is missing, "NA" or not a number.
                                String transactionTime = "";
                                // Defaults to the raw text, so a missing, "NA" or non-numeric
                                // amount is shown as sent.
                                String amount = record.getCUST_AMOUNT();

                                // Only "00" or "000" marks a record as success. Any other code
                                // shows as failure. A null code throws and fails the whole
                                // report.
                                if (record.getERRORCODE().equals("00") || record.getERRORCODE().equals("000"))
                                    successOrFailure = owner.context.getString(R.string.success_caps);
                                else
                                    successOrFailure = owner.context.getString(R.string.failure_caps);

                                // Time and amount share one try, so a non-numeric time also skips
                                // the amount conversion and leaves the raw amount; the error is
                                // reported but the record is still added.
                                try {
                                    if (!TextUtils.isEmpty(record.getTRANSACTION_TIME()) && !record.getTRANSACTION_TIME().equals("NA")) {
                                        // TRANSACTION_TIME is read as a long and formatted by
                                        // AppUtils.formatTimestamp.
                                        transactionTime = AppUtils.formatTimestamp(Long.valueOf(record.getTRANSACTION_TIME()));
                                        AppLogger.logDebug("Transaction Time : " + transactionTime);
                                    }

                                    // amount is sent in paise
                                    if (!TextUtils.isEmpty(record.getCUST_AMOUNT()) && !record.getCUST_AMOUNT().equals("NA")) {
                                        // For example "12345" becomes "123.45" and "100" becomes
                                        // "1.0", since String.valueOf prints a double with at
                                        // least one decimal place.
                                        amount = String.valueOf(Double.parseDouble(record.getCUST_AMOUNT()) / 100);
                                    }
                                } catch (NumberFormatException e) {
                                    AppLogger.logException(e);
                                    CrashReporter.report(e);

                                }


                                // rrn and stan live on owner and are reset per record, so a
                                // record without an RRN shows them empty.
                                owner.rrn = "";
                                owner.stan = "";
                                if (!TextUtils.isEmpty(record.getRRN()) && !record.getRRN().equals("NA")) {
                                    owner.rrn = record.getRRN();
                                    // STAN is the last six characters, e.g. RRN "123456789012"
                                    // gives "789012"; an RRN shorter than six characters throws
                                    // and fails the whole report.
                                    owner.stan = record.getRRN().substring(record.getRRN().length() - 6);

                                    String initials = AppUtils.getAppPackageName(owner.context);
                                    if (initials != null) {
                                        // When the package name contains either substring, a
                                        // usable GATEWAYRRN replaces both RRN and STAN; otherwise
                                        // the RRN values stay.
                                        if (initials.contains("obc") || initials.contains("pnb")) {

                                            if (!TextUtils.isEmpty(record.getGATEWAYRRN()) && !record.getGATEWAYRRN().equals("NA")) {
                                                owner.rrn = record.getGATEWAYRRN();
                                                owner.stan = record.getGATEWAYRRN().substring(record.getGATEWAYRRN().length() - 6);
                                            }
                                        }
                                    }

                                }

                                // Every row gets the same owner.paymentMode; the other values come
                                // from the record or were derived above.
                                TransactionSummaryNew summary = new TransactionSummaryNew(
                                        record.getTRANSACTION_ID(),
                                        record.getMERCHANTNAME(),
                                        record.getMERCHANTID(),
                                        record.getMERCHANTADDRESS(),
                                        record.getDEVICEID(),
                                        amount,
                                        owner.paymentMode,
                                        record.getSERVICE(),
                                        transactionTime,
                                        record.getBALANCE(),
                                        owner.stan,
                                        successOrFailure,
                                        record.getERRORCODE(),
                                        record.getERRORMSG(),
                                        record.getCUST_AADHARNO(),
                                        owner.rrn
                                );

                                summaries.add(summary);

                            }
                            return true;
                        }

                        // 304 returns true with summaries left unset; showResult takes the update
                        // branch before summaries would be read.
                        case "304":
                            return true;

                        case "515": {
                            return false;
                        }

                        default:
                            AppLogger.logInfo("Inside Transaction Report List ResponseCode is :" + response.getERRORCODE());
                            // Codes other than 00, 000, 304 and 515 show as "code : message".
                            errorMessage = response.getERRORCODE() + " : " + response.getERRORMSG();
                            return false;

                    }

                } else {
                    errorMessage = owner.context.getString(R.string.txn_report_err_msg) + "\n" + owner.context.getString(R.string.resp_data_not_proper_null);
                    return false;
                }
            } else {
                errorMessage = owner.context.getString(R.string.txn_report_err_msg) + "\n" + owner.context.getString(R.string.resp_null_or_empty);
                return false;
            }
        } catch (Exception e) {
            AppLogger.logException(e);
            CrashReporter.report(e);
            errorMessage = owner.context.getString(R.string.txn_report_err_msg) + "\n" + owner.context.getString(R.string.exception) + " : " + e.getMessage();
            return false;
        }
    }

    //Function to update the progress dialog message
    protected void showProgress(String... val) {
        // Only the first published string is shown; parseResponse publishes one per call.
        progressDialog.setMessage(val[0]);
    }

    //Function to show Result for the transaction report
    protected void showResult(Boolean val) {
        progressDialog.cancel();

        try {
            if (val) {
                if (response.getERRORCODE().equals("304")) {
                    owner.showAppUpdateDialog(response.getERRORMSG());
                } else {
                    // Summaries reach only a TransactionDynamicReportScreen; any other context
                    // ignores a success.
                    if (owner.context instanceof TransactionDynamicReportScreen) {
                        ((TransactionDynamicReportScreen) owner.context).TransactionReportResponse(summaries);
                    }
                }

            } else {

                // 515 refreshes the access token; any other failure, including a null response,
                // shows errorMessage.
                if (response != null && "515".equals(response.getERRORCODE())) {
                    owner.refreshAccessToken();
                } else {
                    DialogHelper.createSimpleDialog(
                            owner.context,
                            owner.context.getString(R.string.trans_report_list_status),
                            errorMessage,
                            owner.context.getString(R.string.ok)
                    ).show();

                }
            }

        } catch (Exception e) {
            AppLogger.logException(e);
            CrashReporter.report(e);
            DialogHelper.createSimpleDialog(
                    owner.context,
                    owner.context.getString(R.string.exception),
                    owner.context.getString(R.string.exception_occur_in_txn_count_from_db) + "\n" + e.getMessage(),
                    owner.context.getString(R.string.ok)
            ).show();
        }
    }

}
