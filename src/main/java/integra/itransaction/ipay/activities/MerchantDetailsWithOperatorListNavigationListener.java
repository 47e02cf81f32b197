/*
 * Handles bottom navigation on MerchantDetailsWithOperatorList, sending the config item to
 * callAboutApplication(false) and the logout item to exitApplication, in the same way as the
 * MerchantDetailNew screen.
 */
package integra.itransaction.ipay.activities;

import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import integra.ubi.aadhaarpay.R;

class MerchantDetailsWithOperatorListNavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {

    final MerchantDetailsWithOperatorList merchantDetailsWithOperatorList;

    MerchantDetailsWithOperatorListNavigationListener(MerchantDetailsWithOperatorList aThis) {
        this.merchantDetailsWithOperatorList = aThis;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.config:
                merchantDetailsWithOperatorList.callAboutApplication(false);
                return true;
            case R.id.logout:
                merchantDetailsWithOperatorList.exitApplication();
                return true;
        }
        // Any unmatched item id returns false, so the view leaves that item unselected and nothing
        // else happens.
        return false;
    }
}
