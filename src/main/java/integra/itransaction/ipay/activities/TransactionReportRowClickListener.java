/*
 * Opens the transaction report dialog for a clicked row of the transaction report screen. The
 * row's summary is converted to a JSON string by a fresh Gson instance and passed with true as the
 * final argument.
 */
package integra.itransaction.ipay.activities;

import com.google.gson.Gson;

import integra.itransaction.ipay.adapter.TransactionReportAdapter;
import integra.itransaction.ipay.model.transactions.TransactionSummaryNew;
import integra.itransaction.ipay.utils.TransactionDialogs;

class TransactionReportRowClickListener implements TransactionReportAdapter.TransactionClickListener {
    final TransactionReportScreen screen;

    TransactionReportRowClickListener(TransactionReportScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onTransactionClick(TransactionSummaryNew transactionSummaryNew) {
        TransactionDialogs.showTransactionReport(screen, new Gson().toJson(transactionSummaryNew), true);
    }
}
