/*
 * Maps the registration screen's bottom navigation to MerchantDeviceRegistration: back calls
 * confirmExit and register calls submit. The register item keeps its id in update mode, so one
 * case covers both registering and updating, and other ids return false.
 */
package integra.itransaction.ipay.activities.individual_merchant.device_management;

import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import integra.ubi.aadhaarpay.R;

class RegistrationNavListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    private final MerchantDeviceRegistration registration;

    RegistrationNavListener(MerchantDeviceRegistration registration) {
        this.registration = registration;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.back:
                registration.confirmExit();
                return true;

            case R.id.register:
                registration.submit();
                return true;
        }
        // Other ids return false, so the view does not select them.
        return false;
    }
}
