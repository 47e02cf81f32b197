/*
 * OK handler for the error dialog that the print button shows when no printer details are stored:
 * it closes that dialog through DialogHelper and ends the screen, so nothing is printed or
 * retried.
 */
package integra.itransaction.ipay.utils;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * OK on the database error dialog: dismisses it, then finishes the activity that opened it.
 */
class CommonCustomDialogNoPrinterDetailsListener implements DialogInterface.OnClickListener {
    /**
     * Only the context is read from the parent, and only when the button is clicked.
     */
    final CommonCustomDialogPrintListener parent;

    CommonCustomDialogNoPrinterDetailsListener(CommonCustomDialogPrintListener parent) {
        this.parent = parent;
    }

    /**
     * The parent's context is cast to Activity, so any other context type throws here.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        DialogHelper.dismissDialog();
        ((Activity)this.parent.context).finish();
    }
}
