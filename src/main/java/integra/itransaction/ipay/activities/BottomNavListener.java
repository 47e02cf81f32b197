/*
 * Routes bottom navigation taps on MerchantDetail: the config item opens the about screen and the
 * logout item exits the application.
 */
package integra.itransaction.ipay.activities;

import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import integra.ubi.aadhaarpay.R;

class BottomNavListener implements BottomNavigationView.OnNavigationItemSelectedListener
{
    final MerchantDetail detail;

    BottomNavListener(MerchantDetail module)
    {
        detail = module;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem)
    {
        switch (menuItem.getItemId())
        {
            // Returning true marks the tap as handled; any other item id falls through and returns
            // false.
            case R.id.config:
                detail.callAboutApplication(false);
                return true;
            case R.id.logout:
                detail.exitApplication();
                return true;
        }
        return false;
    }
}
