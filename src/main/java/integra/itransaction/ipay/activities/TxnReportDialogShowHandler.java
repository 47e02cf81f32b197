/*
 * Show listener for the date-range report activity; onShow is empty, so showing the dialog runs
 * nothing here.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

class TxnReportDialogShowHandler implements DialogInterface.OnShowListener {
    final TxnReportByDateRange activity;

    TxnReportDialogShowHandler(TxnReportByDateRange activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {

    }
}
