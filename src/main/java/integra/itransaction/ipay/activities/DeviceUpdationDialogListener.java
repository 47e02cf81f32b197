/*
 * Dialog button handler that dismisses the dialog and opens the DeviceUpdation activity from
 * LoginScreen. LoginScreen is not finished, so it stays on the back stack.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;
import android.content.Intent;

import integra.itransaction.ipay.utils.DialogHelper;

class DeviceUpdationDialogListener implements DialogInterface.OnClickListener {
    final LoginScreen screen;

    DeviceUpdationDialogListener(LoginScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogHelper.dismissDialog();
        Intent intent=new Intent(screen, DeviceUpdation.class);
        screen.startActivity(intent);
    }
}
