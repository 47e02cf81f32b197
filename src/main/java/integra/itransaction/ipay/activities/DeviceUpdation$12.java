package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

/**
 * Retry handler for the empty-location dialog; dismisses it and starts another location request.
 */
class DeviceUpdation$12 implements android.content.DialogInterface.OnClickListener {

    final DeviceUpdation activity;
    DeviceUpdation$12(DeviceUpdation activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogHelper.dismissDialog();
        activity.LocationRequest();
    }
}
