/*
 * Click handler for a UPI transaction row: it stores the row's holder, the OnTxnClickListener and
 * the row's TXNDETAILS, and on click passes those details to onTxnClick.
 */
package integra.itransaction.ipay.adapter;

import android.view.View;

import integra.itransaction.ipay.model.upi_qr.TXNDETAILS;

class UpiTxnItemClickListener implements View.OnClickListener {
    final UpiTxnListAdapter.TxnViewHolder holder;
    final UpiTxnListAdapter.OnTxnClickListener listener;
    final TXNDETAILS txnDetails;

    UpiTxnItemClickListener(UpiTxnListAdapter.TxnViewHolder holder, UpiTxnListAdapter.OnTxnClickListener listener, TXNDETAILS txnDetails) {
        this.holder = holder;
        this.listener = listener;
        this.txnDetails = txnDetails;
    }

    @Override
    public void onClick(View v) {
        listener.onTxnClick(txnDetails);
    }
}
