/*
 * Forwards taps on the operator-list bottom bar to its OperatorListActivity. Back calls
 * showExpiredDialog, add-operator calls openRegistration and logout calls confirmLogout, and each
 * of these taps is reported as handled.
 */
package integra.itransaction.ipay.activities.individual_merchant.operator_management;

import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import integra.ubi.aadhaarpay.R;

class OperatorListNavListener implements BottomNavigationView.OnNavigationItemSelectedListener {

    final OperatorListActivity activity;

    OperatorListNavListener(OperatorListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.back: {
                activity.showExpiredDialog();
                return true;
            }
            case R.id.add_operator: {
                activity.openRegistration();
                return true;
            }
            case R.id.logout: {
                activity.confirmLogout();
                return true;
            }
            // Unknown item ids return false, leaving the bar's selection as it was.
            default: {
                return false;
            }
        }
    }
}
