/*
 * Closes DialogHelper's current dialog and then the DeviceUpdation screen, so after a submission
 * error the user goes back to the previous screen.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

/**
 * OK handler for the submitDetails error dialog; dismisses it and closes the device update screen.
 */
class DeviceUpdationSubmitErrorListener implements android.content.DialogInterface.OnClickListener {

    final DeviceUpdation activity;
    DeviceUpdationSubmitErrorListener(DeviceUpdation activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogHelper.dismissDialog();
        // Because the screen finishes, the error cannot be retried in place.
        activity.finish();
    }

}
