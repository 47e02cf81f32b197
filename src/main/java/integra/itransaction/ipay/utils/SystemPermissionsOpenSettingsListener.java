/*
 * Positive button of the permission prompt. It sends the user to the app's details page in system
 * settings, by one of two routes chosen by API level.
 */
package integra.itransaction.ipay.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

/**
 * Opens this app's details page in system settings so the user can grant permissions. Request code
 * 3 routes the result back to this activity.
 */
class SystemPermissionsOpenSettingsListener implements DialogInterface.OnClickListener {
    final PermissionHelper permissionHelper;
    final Activity activity;

    SystemPermissionsOpenSettingsListener(PermissionHelper permissionHelper, Activity activity) {
        this.permissionHelper = permissionHelper;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Below API 23 the helper opens settings. From 23 on, the intent is built here.
        if (Build.VERSION.SDK_INT < 23) {
            PermissionHelper.openAppSettings(this.activity, 3);
        } else {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            // The data is a package URI for this app with a null fragment, and together with the
            // action string it names the details page of exactly this package.
            intent.setData(Uri.fromParts("package", this.activity.getPackageName(), (String)null));
            this.activity.startActivityForResult(intent, 3);
        }
    }
}
