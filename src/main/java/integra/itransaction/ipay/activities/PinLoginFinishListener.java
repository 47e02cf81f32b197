/*
 * OK-button handler for PinLoginClickListener's error dialog: it dismisses the dialog, then
 * finishes the owner's LoginScreen.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

class PinLoginFinishListener implements DialogInterface.OnClickListener {
    final PinLoginClickListener owner;

    PinLoginFinishListener(PinLoginClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogHelper.dismissDialog();
        owner.screen.finish();
    }
}
