/*
 * Maps the device info screen's bottom navigation to MerchantDeviceInfo: back calls goBack, block
 * calls showStatusConfirmDialog and logout calls confirmLogout.
 */
package integra.itransaction.ipay.activities.individual_merchant.device_management;

import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import integra.ubi.aadhaarpay.R;

class MerchantDeviceInfoNavListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    private final MerchantDeviceInfo info;

    MerchantDeviceInfoNavListener(MerchantDeviceInfo info) {
        this.info = info;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Each handled item returns true, and BottomNavigationView then shows it as the selected
        // item.
        switch (item.getItemId()) {
            case R.id.back:
                info.goBack();
                return true;

            case R.id.block:
                info.showStatusConfirmDialog();
                return true;

            case R.id.logout:
                info.confirmLogout();
                return true;
        }
        // Any other menu id returns false, so the view does not select that item and nothing is
        // called.
        return false;
    }
}
