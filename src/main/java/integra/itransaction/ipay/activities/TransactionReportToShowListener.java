/*
 * Show handler for the to-date dialog of the transaction report screen; showing the dialog changes
 * nothing.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

class TransactionReportToShowListener implements DialogInterface.OnShowListener {
    final TransactionReportScreen screen;

    TransactionReportToShowListener(TransactionReportScreen screen) {
        this.screen = screen;
    }

    public void onShow(DialogInterface dialogInterface) {
    }
}
