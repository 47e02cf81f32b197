/*
 * Dismisses the dialog, then calls fetchMccCodes() on the object three owner links above its
 * MccParseTask, which repeats that load.
 */
package integra.itransaction.ipay.handlers;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

class WsReloadMccListener10 implements DialogInterface.OnClickListener {
    final MccParseTask owner;

    WsReloadMccListener10(MccParseTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogHelper.dismissDialog();
        this.owner.owner.owner.fetchMccCodes();
    }
}
