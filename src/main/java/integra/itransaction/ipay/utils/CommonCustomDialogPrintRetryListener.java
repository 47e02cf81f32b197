/*
 * Retry handler for the printReceipt path: it closes the failure prompt first, then starts the
 * print again with the context, dialog and index read from the parent when clicked.
 */
package integra.itransaction.ipay.utils;

import android.content.DialogInterface;

/**
 * Retry: dismisses the prompt and prints again with printReceipt for the same dialog and index,
 * passing true.
 */
class CommonCustomDialogPrintRetryListener implements DialogInterface.OnClickListener {
    final ReceiptPrintCallback parent;

    CommonCustomDialogPrintRetryListener(ReceiptPrintCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        DialogHelper.dismissDialog();
        TransactionDialogs.printReceipt(this.parent.context, this.parent.dialog, this.parent.index, true);
    }
}
