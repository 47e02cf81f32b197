/*
 * Connects the device registration form's bottom navigation to the form. Register submits the
 * entered device, and back goes through the form's exit confirmation instead of closing at once.
 */
package integra.itransaction.ipay.activities.corporate_merchant;

import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import integra.ubi.aadhaarpay.R;

class DeviceRegistrationNavListener implements BottomNavigationView.OnNavigationItemSelectedListener {

    final DeviceRegistration deviceRegistration;
    DeviceRegistrationNavListener(DeviceRegistration context) {
        deviceRegistration = context;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull  MenuItem menuItem) {

        // True marks the tap as handled; any other item id yields false and is not shown as
        // selected.
        switch (menuItem.getItemId()) {
            case R.id.register:

                deviceRegistration.submitDevice();
                return true;
            case R.id.back:
                deviceRegistration.confirmExit();
                return true;

        }
        return false;
    }
}
