/*
 * Dialog button handler that dismisses the current dialog through DialogHelper, then finishes the
 * LoginScreen held in its field.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

class CloseScreenListener implements DialogInterface.OnClickListener {
final LoginScreen screen;

    CloseScreenListener(LoginScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogHelper.dismissDialog();
        screen.finish();
    }
}
