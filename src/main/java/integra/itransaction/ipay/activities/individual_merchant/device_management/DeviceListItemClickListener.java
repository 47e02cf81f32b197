/*
 * Sends a tapped device from the merchant device list adapter to the device info screen.
 * onDeviceSelected puts the OUTPUT record into the intent under "deviceInfo" and starts
 * MerchantDeviceInfo from the list activity with startActivityForResult, so the result comes back
 * to that activity.
 */
package integra.itransaction.ipay.activities.individual_merchant.device_management;

import android.content.Intent;

import integra.itransaction.ipay.adapter.MerchantDeviceListAdapter;
import integra.itransaction.ipay.model.mms_pojo.merchant_device_management.OUTPUT;

class DeviceListItemClickListener implements MerchantDeviceListAdapter.OnDeviceClickListener {
    /**
     * Held so the info screen is launched from the list activity and reports its result back to
     * it.
     */
    private final MerchantDeviceListActivity activity;

    DeviceListItemClickListener(MerchantDeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeviceSelected(OUTPUT deviceData) {
        // Start the new Activity
        Intent intent = new Intent(activity, MerchantDeviceInfo.class);
        intent.putExtra("deviceInfo", deviceData);
        activity.startActivityForResult(intent, 998);  // request code of the device info screen
    }
}
