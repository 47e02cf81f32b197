/*
 * Dismisses the current dialog, then finishes the Context that was passed to the constructor
 * rather than the handler's own context.
 */
package integra.itransaction.ipay.handlers;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

class TxnFinishContextListener23 implements DialogInterface.OnClickListener {
    final TransactionHandler handler;
    /**
     * This must be an Activity. onClick casts it, so any other Context type makes the click throw
     * ClassCastException.
     */
    final Context context;

    TxnFinishContextListener23(TransactionHandler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogHelper.dismissDialog();
        ((Activity) this.context).finish();
    }
}
