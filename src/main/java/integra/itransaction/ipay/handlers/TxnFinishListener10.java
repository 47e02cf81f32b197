/*
 * On a dialog click, dismisses the current dialog through DialogHelper and then finishes the
 * handler's context. That context must be an Activity, or the cast throws ClassCastException.
 */
package integra.itransaction.ipay.handlers;

import android.app.Activity;
import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

class TxnFinishListener10 implements DialogInterface.OnClickListener {
    final TransactionHandler handler;

    TxnFinishListener10(TransactionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogHelper.dismissDialog();
        ((Activity) this.handler.context).finish();
    }
}
