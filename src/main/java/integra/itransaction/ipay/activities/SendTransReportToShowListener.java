package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

/**
 * Show handler for the to-date dialog of the report-sending activity; showing the dialog triggers
 * no change in the activity.
 */
class SendTransReportToShowListener implements DialogInterface.OnShowListener {
    final SendTransReportActivity activity;

    SendTransReportToShowListener(SendTransReportActivity activity) {
        this.activity = activity;
    }

    public void onShow(DialogInterface dialogInterface) {
    }
}
