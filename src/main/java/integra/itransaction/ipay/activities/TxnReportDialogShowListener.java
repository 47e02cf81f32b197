/*
 * Show listener that keeps a reference to the report activity but whose onShow body is empty.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

class TxnReportDialogShowListener implements DialogInterface.OnShowListener {
    final TxnReportByDateRange activity;

    TxnReportDialogShowListener(TxnReportByDateRange activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialog) {

    }
}
