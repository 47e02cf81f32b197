/*
 * Dialog button handler that only dismisses the dialog through DialogHelper; onClick does not use
 * its LoginScreen field.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

class DismissAckListener implements DialogInterface.OnClickListener {
    final LoginScreen screen;

    DismissAckListener(LoginScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogHelper.dismissDialog();
    }
}
