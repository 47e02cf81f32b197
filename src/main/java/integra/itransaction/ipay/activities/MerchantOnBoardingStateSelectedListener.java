/*
 * On a state choice, clears MerchantOnBoarding.districtSelected, stores the state text, maps that
 * text to a value through SessionStore.getConfigValue and passes it to requestLookup with true and
 * null.
 */
package integra.itransaction.ipay.activities;

import android.view.View;
import android.widget.AdapterView;

import integra.itransaction.ipay.application.SessionStore;

class MerchantOnBoardingStateSelectedListener implements AdapterView.OnItemSelectedListener {

    final MerchantOnBoarding merchantOnBoarding;

    MerchantOnBoardingStateSelectedListener(MerchantOnBoarding aThis) {
        this.merchantOnBoarding = aThis;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Resetting first means a district picked under the previous state no longer counts until
        // the district listener sets the flag again.
        merchantOnBoarding.districtSelected = false;
        merchantOnBoarding.state = merchantOnBoarding.stateSpinner.getItemAtPosition(position).toString();
        String value = SessionStore.getConfigValue(merchantOnBoarding.stateSpinner.getItemAtPosition(position).toString());
        merchantOnBoarding.requestLookup(value, true, null);
    }

    public void onNothingSelected(AdapterView<?> parent) {

    }
}
