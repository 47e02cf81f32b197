package integra.itransaction.ipay.utils;

import android.content.DialogInterface;

/**
 * Retry: dismisses the prompt and prints again with printReceiptAsync for the same dialog and
 * index, passing true.
 */
class CommonCustomDialog$6$1 implements DialogInterface.OnClickListener {
    final ReceiptPrintTaskCallback parent;

    CommonCustomDialog$6$1(ReceiptPrintTaskCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        DialogHelper.dismissDialog();
        TransactionDialogs.printReceiptAsync(this.parent.context, this.parent.dialog, this.parent.index, true);
    }
}
