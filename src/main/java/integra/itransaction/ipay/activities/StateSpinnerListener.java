/*
 * When a state is chosen, stores its text on MerchantOnBoarding_New, clears isDistrictPreset and
 * asks the activity to fetch districts for the config value looked up by that state name.
 */
package integra.itransaction.ipay.activities;

import android.view.View;
import android.widget.AdapterView;

import integra.itransaction.ipay.application.SessionStore;

class StateSpinnerListener implements AdapterView.OnItemSelectedListener {
    final MerchantOnBoarding_New activity;

    StateSpinnerListener(MerchantOnBoarding_New activity) {
        this.activity = activity;
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Cleared before fetchDistricts runs, so that call always sees the flag false.
        this.activity.isDistrictPreset = false;
        this.activity.stateValue = this.activity.stateSpinner.getItemAtPosition(i).toString();
        // The state name is mapped through SessionStore.getConfigValue; fetchDistricts receives
        // that value, true and null.
        this.activity.fetchDistricts(SessionStore.getConfigValue(this.activity.stateSpinner.getItemAtPosition(i).toString()), true, null);
    }
}
