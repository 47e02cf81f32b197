/*
 * Show handler for the from-date dialog of the transaction report screen; showing the dialog
 * triggers no change in the screen.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

class TransactionReportFromShowListener implements DialogInterface.OnShowListener {
    final TransactionReportScreen screen;

    TransactionReportFromShowListener(TransactionReportScreen screen) {
        this.screen = screen;
    }

    public void onShow(DialogInterface dialogInterface) {
    }
}
