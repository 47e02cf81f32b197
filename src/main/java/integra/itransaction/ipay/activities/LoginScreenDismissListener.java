/*
 * Its only effect is the shared DialogHelper.dismissDialog call, so it closes whatever dialog that
 * helper currently tracks, not the dialog passed to onClick.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

/**
 * Dialog button listener that only closes the current dialog and leaves the login screen open.
 */
class LoginScreenDismissListener implements DialogInterface.OnClickListener {
    final LoginScreen loginScreen;

    LoginScreenDismissListener(LoginScreen loginScreen) {
        this.loginScreen = loginScreen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogHelper.dismissDialog();
    }
}
