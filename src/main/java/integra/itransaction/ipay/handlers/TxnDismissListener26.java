/*
 * A dialog click handler that closes the current dialog through DialogHelper and does nothing else
 * to the screen or the transaction handler.
 */
package integra.itransaction.ipay.handlers;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

class TxnDismissListener26 implements DialogInterface.OnClickListener {
    final TransactionHandler handler;

    TxnDismissListener26(TransactionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogHelper.dismissDialog();
    }
}
