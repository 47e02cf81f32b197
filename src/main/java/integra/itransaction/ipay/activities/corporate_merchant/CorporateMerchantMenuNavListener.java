/*
 * Routes bottom-navigation taps on the corporate merchant menu screen to that screen's own
 * methods. The add-outlet item opens outlet registration, and the logout item runs the screen's
 * back-press handling. The listener keeps no state beyond the screen reference it is built with.
 */
package integra.itransaction.ipay.activities.corporate_merchant;

import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import integra.ubi.aadhaarpay.R;

class CorporateMerchantMenuNavListener implements BottomNavigationView.OnNavigationItemSelectedListener {

    final CorporateMerchantMenu corporateMerchantMenu;
    CorporateMerchantMenuNavListener(CorporateMerchantMenu corporateMerchantActivity) {
        corporateMerchantMenu = corporateMerchantActivity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull  MenuItem menuItem) {

        // Returning true tells the navigation view that the tap was handled and marks the item as
        // selected. Any id not listed falls through to false.
        switch (menuItem.getItemId()) {
            case R.id.add_outlet:
                corporateMerchantMenu.openOutletRegistration();
                return true;
            case R.id.logout:
                corporateMerchantMenu.handleBackPress();
                return true;
        }
        return false;
    }
}
