/*
 * Forwards taps on the operator-detail bottom bar to its OperatorInfo activity. Back, block and
 * logout each call one method there, and the tap is reported as handled.
 */
package integra.itransaction.ipay.activities.individual_merchant.operator_management;

import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import integra.ubi.aadhaarpay.R;

class OperatorInfoNavListener implements BottomNavigationView.OnNavigationItemSelectedListener {

    final OperatorInfo info;

    OperatorInfoNavListener(OperatorInfo info) {
        this.info = info;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.back: {
                info.handleBack();
                return true;
            }
            case R.id.block: {
                info.confirmStatusChange();
                return true;
            }
            case R.id.logout: {
                info.confirmLogout();
                return true;
            }
            // Any other item id returns false, so the bar does not select that item.
            default: {
                return false;
            }
        }
    }
}
