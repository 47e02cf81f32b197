/*
 * Routes bottom navigation taps on the login screen: the config item opens the about-application
 * view and the logout item exits the app, and returning true marks the tap as handled so the item
 * shows as selected.
 */
package integra.itransaction.ipay.activities;

import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import integra.ubi.aadhaarpay.R;

class BottomNavListener2 implements BottomNavigationView.OnNavigationItemSelectedListener {

    final LoginScreen screen;

    BottomNavListener2(LoginScreen loginScreen) {
        this.screen = loginScreen;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.config) {
            screen.callAboutApplication(true);
            return true;
        } else if (itemId == R.id.logout) {
            screen.exitApplication();
            return true;
        } else {
            return false;
        }
    }
}
