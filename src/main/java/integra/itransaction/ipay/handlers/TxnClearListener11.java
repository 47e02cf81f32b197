/*
 * Closes the current dialog through DialogHelper. When the handler's context is a PurchaseScreen,
 * it also clears that screen and then closes it, unless a pending transaction remains.
 */
package integra.itransaction.ipay.handlers;

import android.content.DialogInterface;

import integra.itransaction.ipay.activities.PurchaseScreen;
import integra.itransaction.ipay.utils.DialogHelper;

class TxnClearListener11 implements DialogInterface.OnClickListener {
    final TransactionHandler handler;

    TxnClearListener11(TransactionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogHelper.dismissDialog();
        if (this.handler.context instanceof PurchaseScreen) {
            ((PurchaseScreen) this.handler.context).ClearAll();
            // finish() runs only when checkPendingTransaction() returns false. With a pending
            // transaction, the cleared screen stays open.
            if (!this.handler.checkPendingTransaction()) {
                ((PurchaseScreen) this.handler.context).finish();
            }
        }

    }
}
