/*
 * Click handler for a Bharat QR transaction report row that holds the row's holder, the adapter's
 * TxnClickListener and the row's TRANSACTION_DETAILS, and on click hands those details to
 * onTxnClick.
 */
package integra.itransaction.ipay.adapter;

import android.view.View;

import integra.itransaction.ipay.model.ipos_pojo.bharat_qr.TRANSACTION_DETAILS;

class TxnItemClickListener implements View.OnClickListener {
    final BharatQrTxnReportAdapter.TxnReportViewHolder holder;
    final BharatQrTxnReportAdapter.TxnClickListener listener;
    final TRANSACTION_DETAILS details;

    TxnItemClickListener(BharatQrTxnReportAdapter.TxnReportViewHolder holder, BharatQrTxnReportAdapter.TxnClickListener listener, TRANSACTION_DETAILS details) {
        this.holder = holder;
        this.listener = listener;
        this.details = details;
    }

    @Override
    public void onClick(View v) {
        listener.onTxnClick(details);
    }
}
