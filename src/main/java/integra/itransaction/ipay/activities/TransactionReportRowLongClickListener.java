/*
 * Reacts to a row event from TransactionReportAdapter on the report screen. It serializes the
 * clicked summary with Gson and shows it through TransactionDialogs.showTransactionReport, with
 * true as the final argument.
 */
package integra.itransaction.ipay.activities;

import com.google.gson.Gson;

import integra.itransaction.ipay.adapter.TransactionReportAdapter;
import integra.itransaction.ipay.model.transactions.TransactionSummaryNew;
import integra.itransaction.ipay.utils.TransactionDialogs;

class TransactionReportRowLongClickListener implements TransactionReportAdapter.TransactionClickListener {
    final TransactionReportScreen screen;

    TransactionReportRowLongClickListener(TransactionReportScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onTransactionClick(TransactionSummaryNew transactionSummaryNew) {
        TransactionDialogs.showTransactionReport(screen, new Gson().toJson(transactionSummaryNew), true);
    }
}
