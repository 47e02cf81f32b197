/*
 * Reacts to a state being picked on the outlet registration screen by flagging the form as
 * changed, storing the state name and reloading the district list for that state.
 */
package integra.itransaction.ipay.activities.corporate_merchant;

import android.view.View;
import android.widget.AdapterView;

import integra.itransaction.ipay.application.SessionStore;

class StateSelectionListener implements AdapterView.OnItemSelectedListener {
    final OutletRegistration registration;

    StateSelectionListener(OutletRegistration outletRegistration) {
        registration = outletRegistration;
    }

    @Override
    public void onItemSelected(final AdapterView<?> adapterView, final View view, int i, long l) {
        registration.hasChanges = true;
        registration.stateName = registration.stateSpinner.getItemAtPosition(i)
                .toString();

        // The state's code is looked up in the session configuration with the displayed state name
        // as key; districtMode is set before loadDistricts runs with that code.
        final String stateCode = SessionStore.getConfigValue(registration.stateName);
        registration.districtMode = 0x38;
        registration.loadDistricts(stateCode);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
