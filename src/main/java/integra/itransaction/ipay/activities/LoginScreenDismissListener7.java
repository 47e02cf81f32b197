/*
 * Dialog button handler whose whole effect is DialogHelper.dismissDialog. A dialog not tracked by
 * that helper would not be closed by this press.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

class LoginScreenDismissListener7 implements DialogInterface.OnClickListener {
    final LoginScreen loginScreen;

    LoginScreenDismissListener7(LoginScreen loginScreen) {
        this.loginScreen = loginScreen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Closes only the dialog tracked by DialogHelper. The login screen stays open and no other
        // state changes.
        DialogHelper.dismissDialog();
    }
}
