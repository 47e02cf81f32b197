/*
 * Cancel handler for the to-date dialog of the report-sending activity; cancelling leaves the
 * activity's calendars and labels untouched.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

class SendTransReportToCancelListener implements DialogInterface.OnCancelListener {
    final SendTransReportActivity activity;

    SendTransReportToCancelListener(SendTransReportActivity activity) {
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialogInterface) {
    }
}
