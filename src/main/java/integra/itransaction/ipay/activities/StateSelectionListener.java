/*
 * Stores the branch label chosen in the branch spinner on the host. Picking the placeholder at
 * position 0 resets the district spinner instead.
 */
package integra.itransaction.ipay.activities;

import android.view.View;
import android.widget.AdapterView;

import integra.itransaction.ipay.application.SessionStore;

class StateSelectionListener implements AdapterView.OnItemSelectedListener {
    final MerchantOnBoarding_New host;

    StateSelectionListener(MerchantOnBoarding_New activity) {
        host = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View selectedItemView, int position, long id) {
        // Position 0 returns early: branchValue keeps its old value, and the district spinner is
        // moved back to its first item.
        if (position == 0) {
            host.districtSpinner.setSelection(0);
            return;
        }
        // This label is what the registration task later turns into the group ID through
        // SessionStore's reverse lookup.
        host.branchValue = host.branchSpinner.getItemAtPosition(position).toString();
        String val = SessionStore.getReverseValue(host.branchSpinner.getItemAtPosition(position).toString());
        if (val != null && !val.isEmpty()) {
            if (val.equals("0")) {
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parentView) {
    }


}
