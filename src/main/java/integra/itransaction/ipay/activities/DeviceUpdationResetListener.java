/*
 * Dialog button handler that dismisses the dialog, runs the screen's clearData and then opens
 * DeviceUpdation.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;
import android.content.Intent;

import integra.itransaction.ipay.utils.DialogHelper;

class DeviceUpdationResetListener implements DialogInterface.OnClickListener {
    final LoginScreen screen;

    DeviceUpdationResetListener(LoginScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogHelper.dismissDialog();
        Intent intent;
        // clearData runs before the new activity is started, so DeviceUpdation opens only after
        // the reset has been done.
        screen.clearData();
        intent=new Intent(screen, DeviceUpdation.class);
        screen.startActivity(intent);
    }
}
