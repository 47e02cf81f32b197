/*
 * Dialog button handler that moves from the login screen to the DeviceActivate activity using an
 * explicit intent.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;
import android.content.Intent;

import integra.itransaction.ipay.utils.DialogHelper;

class LoginScreenDeviceActivateListener implements DialogInterface.OnClickListener {
    final LoginScreen loginScreen;

    LoginScreenDeviceActivateListener(LoginScreen loginScreen) {
        this.loginScreen = loginScreen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismisses the dialog first, then opens DeviceActivate. The login screen is not finished,
        // so going back returns here.
        DialogHelper.dismissDialog();
        // The intent carries no extras, so DeviceActivate gets no data from the login screen
        // through it.
        Intent intent = new Intent(this.loginScreen, DeviceActivate.class);
        this.loginScreen.startActivity(intent);
    }
}
