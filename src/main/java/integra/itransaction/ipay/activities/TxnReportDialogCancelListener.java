/*
 * Cancel listener for the report activity whose onCancel ignores both the dialog and the stored
 * activity.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

class TxnReportDialogCancelListener implements DialogInterface.OnCancelListener {
    final TxnReportByDateRange activity;

    TxnReportDialogCancelListener(TxnReportByDateRange activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }
}
