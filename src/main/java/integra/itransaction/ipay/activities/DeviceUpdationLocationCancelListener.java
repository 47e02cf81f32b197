/*
 * Keeps a reference to the DeviceUpdation screen, so a click can close both DialogHelper's current
 * dialog and the screen itself.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

/**
 * Cancel handler for the empty-location dialog; dismisses it and closes the device update screen.
 */
class DeviceUpdationLocationCancelListener implements android.content.DialogInterface.OnClickListener {

    final DeviceUpdation activity;
    DeviceUpdationLocationCancelListener(DeviceUpdation activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so the same close happens whichever button this is
        // attached to.
        DialogHelper.dismissDialog();
        activity.finish();
    }
}
