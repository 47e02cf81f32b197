/*
 * Forwards a tapped row from the UPI transaction list adapter to the owning UPIQrActivity, which
 * shows that row's details in a dialog; loadTransactions creates a new one on each reload.
 */
package integra.itransaction.ipay.activities.upi_qr;

import integra.itransaction.ipay.adapter.UpiTxnListAdapter;
import integra.itransaction.ipay.model.upi_qr.TXNDETAILS;

class TransactionSelectListener implements UpiTxnListAdapter.OnTxnClickListener {

    private final UPIQrActivity activity;

    TransactionSelectListener(UPIQrActivity className) {
        this.activity = className;
    }

    @Override
    public void onTxnClick(TXNDETAILS transactionDetails) {
        activity.showTransactionDetails(transactionDetails);
    }
}
