/*
 * Cancel listener bound to the date-range report activity; onCancel is empty, so cancelling the
 * dialog triggers no extra work.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

class TxnReportDialogCancelHandler implements DialogInterface.OnCancelListener {
    final TxnReportByDateRange activity;

    TxnReportDialogCancelHandler(TxnReportByDateRange activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {

    }
}
