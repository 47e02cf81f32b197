/*
 * Retry handler for the async print path: it closes the current prompt first, then reads context,
 * dialog and index from the parent at click time and starts printReceiptAsync again.
 */
package integra.itransaction.ipay.utils;

import android.content.DialogInterface;

/**
 * Retry: dismisses the prompt and prints again with printReceiptAsync for the same dialog and
 * index, passing true.
 */
class CommonCustomDialogAsyncPrintRetryListener implements DialogInterface.OnClickListener {
    final ReceiptPrintTaskCallback parent;

    CommonCustomDialogAsyncPrintRetryListener(ReceiptPrintTaskCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        DialogHelper.dismissDialog();
        TransactionDialogs.printReceiptAsync(this.parent.context, this.parent.dialog, this.parent.index, true);
    }
}
