package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

/**
 * OK handler for the GetTokenSuccess error dialog; it dismisses only and leaves the screen open.
 */
class DeviceUpdation$11 implements android.content.DialogInterface.OnClickListener {

    final DeviceUpdation activity;
    DeviceUpdation$11(DeviceUpdation activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogHelper.dismissDialog();
    }

}
