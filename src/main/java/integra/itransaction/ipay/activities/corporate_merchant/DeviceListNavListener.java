/*
 * Dispatches bottom-navigation taps on the device list screen to methods of that screen, keeping
 * only the reference passed to its constructor.
 */
package integra.itransaction.ipay.activities.corporate_merchant;

import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import integra.ubi.aadhaarpay.R;

class DeviceListNavListener implements BottomNavigationView.OnNavigationItemSelectedListener {

    final DeviceList deviceList;
    DeviceListNavListener(DeviceList context) {
        deviceList = context;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull  MenuItem menuItem) {

        // The back item calls showExpiredDialog rather than finishing directly, so that method
        // decides how back behaves. Unknown ids return false.
        switch (menuItem.getItemId()) {
            case R.id.add_device:
                deviceList.openAddDevice();
                return true;
            case R.id.logout:
                deviceList.logout();
                return true;
            case R.id.back:
                deviceList.showExpiredDialog();
                return true;

        }
        return false;
    }
}
