/*
 * Dismiss-only click handler for DeviceUpdation's error dialog, leaving the screen and its entries
 * as they were for another attempt.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

/**
 * OK handler for the GetTokenSuccess error dialog; it dismisses only and leaves the screen open.
 */
class DeviceUpdationTokenErrorListener implements android.content.DialogInterface.OnClickListener {

    final DeviceUpdation activity;
    DeviceUpdationTokenErrorListener(DeviceUpdation activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Nothing else happens, whichever button was pressed.
        DialogHelper.dismissDialog();
    }

}
