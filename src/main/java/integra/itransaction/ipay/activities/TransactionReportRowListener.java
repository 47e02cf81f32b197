/*
 * Shows the transaction report dialog when a row of the transaction report screen is chosen,
 * handing over the summary as Gson-produced JSON together with true as the last argument.
 */
package integra.itransaction.ipay.activities;

import com.google.gson.Gson;

import integra.itransaction.ipay.adapter.TransactionReportAdapter;
import integra.itransaction.ipay.model.transactions.TransactionSummaryNew;
import integra.itransaction.ipay.utils.TransactionDialogs;

class TransactionReportRowListener implements TransactionReportAdapter.TransactionClickListener {
    final TransactionReportScreen screen;

    TransactionReportRowListener(TransactionReportScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onTransactionClick(TransactionSummaryNew transactionSummaryNew) {
        TransactionDialogs.showTransactionReport(screen, new Gson().toJson(transactionSummaryNew), true);
    }
}
