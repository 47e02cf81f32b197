/*
 * Dialog button handler that dismisses the dialog and runs clearData. It then opens one of two
 * device-update activities, chosen by a substring test on the app's package name.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;
import android.content.Intent;

import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;

class DeviceUpdationRouteListener implements DialogInterface.OnClickListener {
    final LoginScreen screen;

    DeviceUpdationRouteListener(LoginScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogHelper.dismissDialog();
        Intent intent;
        screen.clearData();
        String appPackage = AppUtils.getAppPackageName(screen);

        // With a null package name, no activity is started, but the dialog has still been
        // dismissed and the data cleared.
        if (appPackage != null) {
            // The test matches anywhere in the name: a package containing "pnb" or "obc" goes to
            // DeviceUpdationOnBasisOfMID, and every other non-null name goes to DeviceUpdation.
            if (appPackage.contains("pnb") || appPackage.contains("obc")) {

                intent = new Intent(screen, DeviceUpdationOnBasisOfMID.class);
                screen.startActivity(intent);
            } else {
                intent = new Intent(screen, DeviceUpdation.class);
                screen.startActivity(intent);
            }
        }
    }
}
