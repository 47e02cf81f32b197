/*
 * Dialog button handler that ends the login screen after closing the tracked dialog. Its behaviour
 * matches the other finish listeners step for step.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

class LoginScreenFinishListener3 implements DialogInterface.OnClickListener {
    final LoginScreen loginScreen;

    LoginScreenFinishListener3(LoginScreen loginScreen) {
        this.loginScreen = loginScreen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogHelper.dismissDialog();
        // Closes the dialog, then finishes the login screen, which ends the login flow from here.
        this.loginScreen.finish();
    }
}
