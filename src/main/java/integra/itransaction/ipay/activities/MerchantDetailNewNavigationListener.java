/*
 * Routes bottom navigation taps on MerchantDetailNew: the config item opens the about screen
 * through callAboutApplication(false) and the logout item calls exitApplication.
 */
package integra.itransaction.ipay.activities;

import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import integra.ubi.aadhaarpay.R;

class MerchantDetailNewNavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {

    final MerchantDetailNew merchantDetailNew;

    MerchantDetailNewNavigationListener(MerchantDetailNew aThis) {
        this.merchantDetailNew = aThis;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.config:
                merchantDetailNew.callAboutApplication(false);
                return true;
            case R.id.logout:
                merchantDetailNew.exitApplication();
                return true;
        }
        // Returning false for any other item tells the navigation view not to show it as selected.
        return false;
    }
}
