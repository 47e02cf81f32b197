/*
 * Cancel handler for the print prompt: it closes the DialogHelper dialog, leaves the activity
 * running and starts no retry of the printReceipt path.
 */
package integra.itransaction.ipay.utils;

import android.content.DialogInterface;

/**
 * Dismisses the prompt only. Nothing is printed and the activity stays open.
 */
class CommonCustomDialogPrintDismissListener implements DialogInterface.OnClickListener {
    final ReceiptPrintCallback parent;

    CommonCustomDialogPrintDismissListener(ReceiptPrintCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        DialogHelper.dismissDialog();
    }
}
