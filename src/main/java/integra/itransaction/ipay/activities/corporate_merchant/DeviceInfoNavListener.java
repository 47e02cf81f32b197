/*
 * Forwards bottom-navigation taps on the device detail screen to that screen. Block opens its
 * status toggle dialog, back finishes it with a result, and logout asks the user to confirm
 * logging out.
 */
package integra.itransaction.ipay.activities.corporate_merchant;

import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import integra.ubi.aadhaarpay.R;

class DeviceInfoNavListener implements BottomNavigationView.OnNavigationItemSelectedListener {

    final DeviceInfo deviceInfo;

    DeviceInfoNavListener(DeviceInfo context) {
        deviceInfo = context;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull  MenuItem menuItem) {

        // Any id other than these three returns false, so the navigation view leaves that item
        // unselected.
        switch (menuItem.getItemId()) {
            case R.id.block:
                deviceInfo.showToggleStatusDialog();
                return true;
            case R.id.back:
                deviceInfo.finishWithResult();
                return true;
            case R.id.logout:
                deviceInfo.confirmLogout();
                return true;

        }
        return false;
    }
}
