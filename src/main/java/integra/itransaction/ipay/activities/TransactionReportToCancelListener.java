/*
 * Cancel handler for the to-date dialog of the transaction report screen; cancelling leaves the
 * calendars, labels and list untouched.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

class TransactionReportToCancelListener implements DialogInterface.OnCancelListener {
    final TransactionReportScreen screen;

    TransactionReportToCancelListener(TransactionReportScreen screen) {
        this.screen = screen;
    }

    public void onCancel(DialogInterface dialogInterface) {
    }
}
