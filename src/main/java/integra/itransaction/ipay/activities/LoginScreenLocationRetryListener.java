/*
 * Dialog button handler that closes the tracked dialog and calls the login screen's
 * LocationRequest again. Every press starts a fresh location attempt.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

class LoginScreenLocationRetryListener implements DialogInterface.OnClickListener {
    final LoginScreen loginScreen;

    LoginScreenLocationRetryListener(LoginScreen loginScreen) {
        this.loginScreen = loginScreen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogHelper.dismissDialog();
        // Dismisses the dialog first, then starts the location request on the login screen again.
        this.loginScreen.LocationRequest();
    }
}
