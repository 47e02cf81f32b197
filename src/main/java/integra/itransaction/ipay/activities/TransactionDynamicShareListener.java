/*
 * Opens the transaction report dialog for a row clicked on the dynamic report screen. It passes
 * the summary serialized to JSON by Gson, with false as the last argument, where the report-screen
 * row listeners pass true.
 */
package integra.itransaction.ipay.activities;

import com.google.gson.Gson;

import integra.itransaction.ipay.adapter.TransactionReportAdapter;
import integra.itransaction.ipay.model.transactions.TransactionSummaryNew;
import integra.itransaction.ipay.utils.TransactionDialogs;

class TransactionDynamicShareListener implements TransactionReportAdapter.TransactionClickListener {
    final TransactionDynamicReportScreen screen;

    TransactionDynamicShareListener(TransactionDynamicReportScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onTransactionClick(TransactionSummaryNew transactionSummaryNew) {
        TransactionDialogs.showTransactionReport(screen, new Gson().toJson(transactionSummaryNew), false);
    }
}
