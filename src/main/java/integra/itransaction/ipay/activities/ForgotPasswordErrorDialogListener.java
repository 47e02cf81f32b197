/*
 * OK-button handler for ForgotPasswordClickListener's error dialog: it dismisses the dialog and
 * finishes the LoginScreen held by the owning listener.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

class ForgotPasswordErrorDialogListener implements DialogInterface.OnClickListener {
    final ForgotPasswordClickListener owner;

    ForgotPasswordErrorDialogListener(ForgotPasswordClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogHelper.dismissDialog();
        owner.screen.finish();
    }
}
