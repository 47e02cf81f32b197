/*
 * Opens the detail dialog for a tapped report row: a new Gson instance turns the row's
 * TransactionSummaryNew into a JSON string, which is passed with the activity to
 * TransactionDialogs.showDateRangeReport.
 */
package integra.itransaction.ipay.activities;

import com.google.gson.Gson;

import integra.itransaction.ipay.adapter.DateRangeReportAdapter;
import integra.itransaction.ipay.model.ipos_pojo.txn_report.TransactionSummaryNew;
import integra.itransaction.ipay.utils.TransactionDialogs;

class TxnReportSummaryClickListener implements DateRangeReportAdapter.DateRangeClickListener {
    final TxnReportByDateRange activity;

    TxnReportSummaryClickListener(TxnReportByDateRange activity) {
        this.activity = activity;
    }

    @Override
    public void onReportClick(TransactionSummaryNew summary) {
        Gson gson = new Gson();

        String json = gson.toJson(summary);

        TransactionDialogs.showDateRangeReport(activity, json);
    }
}
