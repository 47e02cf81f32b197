package integra.itransaction.ipay.utils;

import android.content.DialogInterface;

/**
 * Retry: dismisses the prompt and prints again with printReceiptAsync for the same dialog and
 * index, passing true.
 */
class CommonCustomDialog$6$1 implements DialogInterface.OnClickListener {
    final CommonCustomDialog$6 parent;

    CommonCustomDialog$6$1(CommonCustomDialog$6 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        DialogHelper.dismissDialog();
        TransactionDialogs.printReceiptAsync(this.parent.val$context, this.parent.val$dialog, this.parent.val$index, true);
    }
}
