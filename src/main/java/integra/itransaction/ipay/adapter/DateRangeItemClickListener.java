/*
 * Click handler for a date-range report row: it keeps the row's holder, the adapter's
 * DateRangeClickListener and the row's TransactionSummaryNew, and on click passes that summary to
 * onReportClick. The final fields tie each instance to one summary.
 */
package integra.itransaction.ipay.adapter;

import android.view.View;

import integra.itransaction.ipay.model.ipos_pojo.txn_report.TransactionSummaryNew;

class DateRangeItemClickListener implements View.OnClickListener {
    final DateRangeReportAdapter.ReportViewHolder holder;
    final DateRangeReportAdapter.DateRangeClickListener listener;
    final TransactionSummaryNew summary;

    DateRangeItemClickListener(DateRangeReportAdapter.ReportViewHolder holder, DateRangeReportAdapter.DateRangeClickListener listener, TransactionSummaryNew summary) {
        this.holder = holder;
        this.listener = listener;
        this.summary = summary;
    }

    @Override
    public void onClick(View v) {
        listener.onReportClick(summary);
    }
}
