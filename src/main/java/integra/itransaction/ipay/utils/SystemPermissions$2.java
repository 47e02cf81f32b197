package integra.itransaction.ipay.utils;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Declining the prompt finishes the activity without opening settings.
 */
class SystemPermissions$2 implements DialogInterface.OnClickListener {
    final PermissionHelper val$permissionHelper;
    final Activity val$activity;

    SystemPermissions$2(PermissionHelper permissionHelper, Activity activity) {
        this.val$permissionHelper = permissionHelper;
        this.val$activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.val$activity.finish();
    }
}
