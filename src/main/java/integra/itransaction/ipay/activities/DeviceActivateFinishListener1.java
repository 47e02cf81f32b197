/*
 * Dialog button listener that closes the shared dialog and then finishes the activity held by its
 * DeviceActivateCallback.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

class DeviceActivateFinishListener1 implements DialogInterface.OnClickListener {
    final DeviceActivateCallback            callback;

    DeviceActivateFinishListener1(DeviceActivateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissal comes first, then the callback's activity is finished.
        DialogHelper.dismissDialog();
        this.callback.activity.finish();
    }
}
