/*
 * State spinner listener for the ALB screen. It stores the chosen state's display text, maps that
 * text through SessionStore.getConfigValue, and asks the activity to load districts for the mapped
 * value.
 */
package integra.itransaction.ipay.activities;

import android.view.View;
import android.widget.AdapterView;

import integra.itransaction.ipay.application.SessionStore;

class AlbStateSelectedListener implements AdapterView.OnItemSelectedListener {

    private final MerchantOnBoarding_ALB activity;

    AlbStateSelectedListener(MerchantOnBoarding_ALB activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The flag is cleared before the district list is reloaded. It stays false until the
        // district listener sees a pick.
        activity.districtFromSaved = false;
        activity.stateName = activity.stateSpinner.getItemAtPosition(position).toString();
        String stateName = SessionStore.getConfigValue(activity.stateSpinner.getItemAtPosition(position).toString());
        // The mapped config value is passed on, not the display text kept in stateName. The middle
        // argument is always true here.
        activity.loadDistricts(stateName, true, null);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
