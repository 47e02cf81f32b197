/*
 * Forwards taps on the registration bottom bar to its OperatorRegistration. Back opens the exit
 * confirmation, and the register item calls submit in both register and update modes, since
 * setupBottomNavigation only relabels it.
 */
package integra.itransaction.ipay.activities.individual_merchant.operator_management;

import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import integra.ubi.aadhaarpay.R;

class RegistrationNavListener implements BottomNavigationView.OnNavigationItemSelectedListener {

    final OperatorRegistration registration;

    RegistrationNavListener(OperatorRegistration registration) {
        this.registration = registration;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.back: {
                registration.confirmExit();
                return true;
            }
            case R.id.register: {
                registration.submit();
                return true;
            }
            default: {
                // Other ids return false, and the bar leaves that item unselected.
                return false;
            }
        }
    }
}
