/*
 * When the dialog is dismissed, collapses the activity's bottom sheet through its
 * BottomSheetBehavior, so the sheet does not stay expanded after the dialog closes.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

class TxnReportSheetDismissListener implements DialogInterface.OnDismissListener {
    final TxnReportByDateRange activity;

    TxnReportSheetDismissListener(TxnReportByDateRange activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }
}
