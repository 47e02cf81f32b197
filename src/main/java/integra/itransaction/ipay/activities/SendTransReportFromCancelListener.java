/*
 * Cancel handler for the from-date dialog of the report-sending activity; cancelling leaves the
 * activity's calendars and labels untouched.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

class SendTransReportFromCancelListener implements DialogInterface.OnCancelListener {
    final SendTransReportActivity activity;

    SendTransReportFromCancelListener(SendTransReportActivity activity) {
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialogInterface) {
    }
}
