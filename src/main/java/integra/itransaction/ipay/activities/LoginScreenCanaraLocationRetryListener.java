/*
 * Dialog button handler that closes the tracked dialog and restarts the login screen's alternative
 * location request. Each press issues exactly one new request.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

class LoginScreenCanaraLocationRetryListener implements DialogInterface.OnClickListener {
    final LoginScreen loginScreen;

    LoginScreenCanaraLocationRetryListener(LoginScreen loginScreen) {
        this.loginScreen = loginScreen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogHelper.dismissDialog();
        // Dismisses the dialog first, then runs locationRequestCanaraBank on the login screen
        // again.
        this.loginScreen.locationRequestCanaraBank();
    }
}
