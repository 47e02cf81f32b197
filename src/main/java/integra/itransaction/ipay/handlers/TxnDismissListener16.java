/*
 * Each click on this dialog button calls the static DialogHelper.dismissDialog() and does nothing
 * more with the stored handler or its context.
 */
package integra.itransaction.ipay.handlers;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

class TxnDismissListener16 implements DialogInterface.OnClickListener {
    final TransactionHandler handler;

    TxnDismissListener16(TransactionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogHelper.dismissDialog();
    }
}
