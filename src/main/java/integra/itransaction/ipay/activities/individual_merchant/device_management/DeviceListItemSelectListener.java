/*
 * Does the same job as DeviceListItemClickListener, with identical code. Selecting a device puts
 * the OUTPUT record into the intent under "deviceInfo" and starts MerchantDeviceInfo for a result
 * from the list activity, so both listeners lead to the same screen with the same request code.
 */
package integra.itransaction.ipay.activities.individual_merchant.device_management;

import android.content.Intent;

import integra.itransaction.ipay.adapter.MerchantDeviceListAdapter;
import integra.itransaction.ipay.model.mms_pojo.merchant_device_management.OUTPUT;

class DeviceListItemSelectListener implements MerchantDeviceListAdapter.OnDeviceClickListener {
    /**
     * The list activity that starts the info screen and receives its result.
     */
    private final MerchantDeviceListActivity activity;

    DeviceListItemSelectListener(MerchantDeviceListActivity activity) {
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
