/*
 * Routes the outlet registration form's bottom navigation. Register submits the form, and back
 * asks the form to handle leaving rather than closing directly.
 */
package integra.itransaction.ipay.activities.corporate_merchant;

import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import integra.ubi.aadhaarpay.R;

class OutletRegistrationNavListener implements BottomNavigationView.OnNavigationItemSelectedListener {

    final OutletRegistration outletRegistration;

    OutletRegistrationNavListener(OutletRegistration activity) {
        outletRegistration = activity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull  MenuItem menuItem) {

        // True marks the tap as handled; unlisted ids return false and stay unselected.
        switch (menuItem.getItemId()) {
            case R.id.register:

                outletRegistration.submitOutlet();
                return true;
            case R.id.back:
                outletRegistration.requestExit();
                return true;

        }
        return false;
    }
}
