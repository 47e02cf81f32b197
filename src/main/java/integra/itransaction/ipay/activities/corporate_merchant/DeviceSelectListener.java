/*
 * Handles a tap on a device row in the device list. When the outlet that owns the list is blocked,
 * it shows an information dialog built from the title and message given at construction. Otherwise
 * it opens the device detail screen for the tapped device.
 */
package integra.itransaction.ipay.activities.corporate_merchant;

import android.content.DialogInterface;
import android.content.Intent;

import integra.itransaction.ipay.adapter.DeviceListAdapter;
import integra.itransaction.ipay.model.corporate_merchant.DeviceDetails;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

class DeviceSelectListener implements DeviceListAdapter.OnDeviceClickListener {
    final DeviceList deviceList;
    final String deviceListTitle, deviceListMessage;

    DeviceSelectListener(DeviceList activity, String title, String message) {
        deviceList = activity;
        deviceListTitle = title;
        deviceListMessage = message;
    }

    @Override
    public void onDeviceSelected(DeviceDetails deviceDetails) {
        // This is an exact, case-sensitive comparison against the localized blocked string. Any
        // other status value, including one that differs only in case, lets the tap through to the
        // detail screen.
        if (deviceList.outletDetails.getOutletStatus().equals(deviceList.getString(R.string.blocked))) {
            DialogHelper.createPositiveDialog(deviceList, deviceListTitle, deviceListMessage,
                    deviceList.getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DialogHelper.dismissDialog();
                        }
                    }, DialogHelper.defaultIconRes).show();
        } else {
            // The tapped device and the list's outlet go along as extras. 436 is the request code
            // the list screen receives with the detail screen's result.
            Intent deviceIntent = new Intent(deviceList, DeviceInfo.class);
            deviceIntent.putExtra("DeviceDetails",deviceDetails);
            deviceIntent.putExtra("outletDetails", deviceList.outletDetails);
            deviceList.startActivityForResult(deviceIntent, 436);
        }

    }
}
