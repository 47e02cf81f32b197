package integra.itransaction.ipay.utils;

import android.content.DialogInterface;

/**
 * Dismisses the prompt only. Nothing is printed and the activity stays open.
 */
class CommonCustomDialog$4$3 implements DialogInterface.OnClickListener {
    final ReceiptPrintCallback parent;

    CommonCustomDialog$4$3(ReceiptPrintCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        DialogHelper.dismissDialog();
    }
}
