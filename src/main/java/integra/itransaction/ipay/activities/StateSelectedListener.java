/*
 * State spinner listener for the UCO Bank screen. It stores the chosen state's display text as the
 * business state, maps it through SessionStore.getConfigValue and asks the activity to fetch
 * districts for the mapped value.
 */
package integra.itransaction.ipay.activities;

import android.view.View;
import android.widget.AdapterView;

import integra.itransaction.ipay.application.SessionStore;

class StateSelectedListener implements AdapterView.OnItemSelectedListener {

    private final MerchantOnBoardingUCOBank activity;

    StateSelectedListener(MerchantOnBoardingUCOBank activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Cleared before fetchDistricts runs. DistrictSelectedListener sets it true only when a
        // district is actually picked.
        activity.districtLoaded = false;
        activity.businessState = activity.stateSpinner.getItemAtPosition(position).toString();
        String selectedValue = SessionStore.getConfigValue(activity.stateSpinner.getItemAtPosition(position).toString());
        // The mapped config value is passed on, not the display text kept in businessState. The
        // middle argument is always true here.
        activity.fetchDistricts(selectedValue, true, null);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
