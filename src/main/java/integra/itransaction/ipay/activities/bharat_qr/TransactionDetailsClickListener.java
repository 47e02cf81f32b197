/*
 * Opens a summary dialog for a tapped Bharat QR transaction row, passing the whole transaction to
 * it serialized as JSON.
 */
package integra.itransaction.ipay.activities.bharat_qr;

import com.google.gson.Gson;

import integra.itransaction.ipay.adapter.BharatQrTxnReportAdapter;
import integra.itransaction.ipay.model.ipos_pojo.bharat_qr.TRANSACTION_DETAILS;
import integra.itransaction.ipay.utils.TransactionDialogs;

class TransactionDetailsClickListener implements BharatQrTxnReportAdapter.TxnClickListener {
    final  BharatQRActivity activity;

    TransactionDetailsClickListener(BharatQRActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTxnClick(TRANSACTION_DETAILS txn) {
        // A new Gson per tap serializes every field of txn, so the summary dialog receives the
        // full record as one string.
        String txnDetails = new Gson().toJson(txn);
        TransactionDialogs.showBharatQrSummary(activity, txnDetails);
    }
}
