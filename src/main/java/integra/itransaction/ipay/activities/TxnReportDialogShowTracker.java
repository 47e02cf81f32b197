/*
 * Show listener holding the report activity; onShow ignores the dialog, so attaching it changes
 * nothing when the dialog appears.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

class TxnReportDialogShowTracker implements DialogInterface.OnShowListener {
    final TxnReportByDateRange activity;

    TxnReportDialogShowTracker(TxnReportByDateRange activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {

    }
}
