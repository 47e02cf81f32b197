package integra.itransaction.ipay.utils;

import android.content.DialogInterface;

/**
 * Retry: dismisses the prompt and prints again with printReceipt for the same dialog and index,
 * passing true.
 */
class CommonCustomDialog$4$1 implements DialogInterface.OnClickListener {
    final ReceiptPrintCallback parent;

    CommonCustomDialog$4$1(ReceiptPrintCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        DialogHelper.dismissDialog();
        TransactionDialogs.printReceipt(this.parent.context, this.parent.dialog, this.parent.index, true);
    }
}
