/*
 * Dismisses the dialog, starts LoginScreen, then calls finishAffinity() to close the current
 * activity and the activities below it that share its task affinity. The handler's context must be
 * an Activity for that cast.
 */
package integra.itransaction.ipay.handlers;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import integra.itransaction.ipay.activities.LoginScreen;
import integra.itransaction.ipay.utils.DialogHelper;

class TxnRestartLoginListener13 implements DialogInterface.OnClickListener {
    final TransactionHandler handler;

    TxnRestartLoginListener13(TransactionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogHelper.dismissDialog();
        Intent login = new Intent(this.handler.context, LoginScreen.class);
        this.handler.context.startActivity(login);
        ((Activity) this.handler.context).finishAffinity();
    }
}
