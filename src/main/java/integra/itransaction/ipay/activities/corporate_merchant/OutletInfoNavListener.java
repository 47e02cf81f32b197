/*
 * Maps the outlet detail screen's bottom navigation to that screen. Manage device opens the device
 * list, block opens the status confirmation, and back finishes with the update flag.
 */
package integra.itransaction.ipay.activities.corporate_merchant;

import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import integra.ubi.aadhaarpay.R;

class OutletInfoNavListener implements BottomNavigationView.OnNavigationItemSelectedListener {

    final OutletInfo outletInfo;
    OutletInfoNavListener(OutletInfo context) {
        outletInfo = context;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull  MenuItem menuItem) {

        // Any other id returns false, so it is not marked as selected.
        switch (menuItem.getItemId()) {
            case R.id.manage_device:
                outletInfo.openDeviceList();
                return true;
            case R.id.block:
                outletInfo.showStatusToggleDialog();
                return true;
            case R.id.back:
                outletInfo.goBack();
                return true;
        }
        return false;
    }
}
