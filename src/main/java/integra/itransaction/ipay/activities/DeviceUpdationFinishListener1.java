/*
 * Dialog click handler that closes the dialog DialogHelper is showing, then finishes the activity
 * of the DeviceUpdationRdCallback it was built with.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

/**
 * Dialog button handler that dismisses the dialog and closes the activity held by the callback.
 */
class DeviceUpdationFinishListener1 implements android.content.DialogInterface.OnClickListener {

    final DeviceUpdationRdCallback owner;
    DeviceUpdationFinishListener1(DeviceUpdationRdCallback owner) {
      this.owner = owner;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before finish, so no dialog window is left attached to the
        // closing activity.
        DialogHelper.dismissDialog();
        owner.activity.finish();
    }
}
