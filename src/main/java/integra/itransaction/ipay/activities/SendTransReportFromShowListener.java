/*
 * Show handler for the from-date dialog of the report-sending activity; showing the dialog
 * triggers no change in the activity.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

class SendTransReportFromShowListener implements DialogInterface.OnShowListener {
    final SendTransReportActivity activity;

    SendTransReportFromShowListener(SendTransReportActivity activity) {
        this.activity = activity;
    }

    public void onShow(DialogInterface dialogInterface) {
    }
}
