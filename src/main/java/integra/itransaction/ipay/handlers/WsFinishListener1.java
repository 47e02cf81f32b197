/*
 * Dismisses the dialog, then finishes the context reached through owner.owner.owner from its
 * VersionCheckTask. That context must be an Activity, or the cast throws ClassCastException.
 */
package integra.itransaction.ipay.handlers;

import android.app.Activity;
import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

class WsFinishListener1 implements DialogInterface.OnClickListener {
    final VersionCheckTask owner;

    WsFinishListener1(VersionCheckTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogHelper.dismissDialog();
        ((Activity) this.owner.owner.owner.context).finish();
    }
}
