/*
 * Maps the device list screen's bottom navigation to MerchantDeviceListActivity: back calls
 * showExpiredDialog, add_device calls openRegistration and logout calls confirmLogout. A true
 * return marks the item selected.
 */
package integra.itransaction.ipay.activities.individual_merchant.device_management;

import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import integra.ubi.aadhaarpay.R;

class MerchantDeviceListNavListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    private final MerchantDeviceListActivity activity;

    MerchantDeviceListNavListener(MerchantDeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.back:
                activity.showExpiredDialog();
                return true;

            case R.id.add_device:
                activity.openRegistration();
                return true;

            case R.id.logout:
                activity.confirmLogout();
                return true;
        }
        // Ids outside these three return false and leave the current selection unchanged.
        return false;
    }
}
