/*
 * Merchant-state spinner listener for the UCO Bank screen. It clears the district flag and stores
 * the chosen state's display text.
 */
package integra.itransaction.ipay.activities;

import android.view.View;
import android.widget.AdapterView;

import integra.itransaction.ipay.application.SessionStore;

class MerchantStateSelectedListener implements AdapterView.OnItemSelectedListener {

    private final MerchantOnBoardingUCOBank activity;

    MerchantStateSelectedListener(MerchantOnBoardingUCOBank activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Clearing districtLoaded means only a later district pick sets it true again.
        activity.districtLoaded = false;
        // This display text is sent as the "merchantState" field by MerchantRegistrationTask.
        activity.merchantState = activity.merchantStateSpinner.getItemAtPosition(position).toString();
        SessionStore.getConfigValue(activity.merchantState);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
