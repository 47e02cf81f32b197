/*
 * Holds the DeviceUpdation screen, so a click can call its LocationRequest again after closing
 * DialogHelper's current dialog.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

/**
 * Retry handler for the empty-location dialog; dismisses it and starts another location request.
 */
class DeviceUpdationLocationRetryListener implements android.content.DialogInterface.OnClickListener {

    final DeviceUpdation activity;
    DeviceUpdationLocationRetryListener(DeviceUpdation activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogHelper.dismissDialog();
        // The screen stays open. The new location result then decides whether submission follows
        // or an empty location is met again.
        activity.LocationRequest();
    }
}
