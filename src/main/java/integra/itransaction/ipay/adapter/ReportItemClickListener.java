/*
 * Click handler for a transaction report row: it keeps the row's holder, the
 * TransactionClickListener and the row's TransactionSummaryNew from the transactions model, and on
 * click passes that summary to onTransactionClick. Because the summary is final, each instance
 * reports the item it was built for.
 */
package integra.itransaction.ipay.adapter;

import android.view.View;

import integra.itransaction.ipay.model.transactions.TransactionSummaryNew;

class ReportItemClickListener implements View.OnClickListener {
    final TransactionReportAdapter.TransactionViewHolder holder;
    final TransactionReportAdapter.TransactionClickListener listener;
    final TransactionSummaryNew summary;

    ReportItemClickListener(TransactionReportAdapter.TransactionViewHolder holder, TransactionReportAdapter.TransactionClickListener listener, TransactionSummaryNew summary) {
        this.holder = holder;
        this.listener = listener;
        this.summary = summary;
    }

    @Override
    public void onClick(View v) {
        listener.onTransactionClick(summary);
    }
}
