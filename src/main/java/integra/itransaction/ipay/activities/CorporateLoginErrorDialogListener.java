/*
 * OK-button handler for CorporateLoginClickListener's error dialog: it dismisses the dialog, then
 * finishes the LoginScreen held by the owning listener.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

class CorporateLoginErrorDialogListener implements DialogInterface.OnClickListener {
    final CorporateLoginClickListener owner;

    CorporateLoginErrorDialogListener(CorporateLoginClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogHelper.dismissDialog();
        owner.screen.finish();
    }
}
