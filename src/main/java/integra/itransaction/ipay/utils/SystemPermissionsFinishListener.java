/*
 * Negative button of the permission prompt: it finishes the activity it was built with, so the
 * user leaves the screen that needed the permissions, and nothing is requested again.
 */
package integra.itransaction.ipay.utils;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Declining the prompt finishes the activity without opening settings.
 */
class SystemPermissionsFinishListener implements DialogInterface.OnClickListener {
    final PermissionHelper permissionHelper;
    final Activity activity;

    SystemPermissionsFinishListener(PermissionHelper permissionHelper, Activity activity) {
        this.permissionHelper = permissionHelper;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.activity.finish();
    }
}
