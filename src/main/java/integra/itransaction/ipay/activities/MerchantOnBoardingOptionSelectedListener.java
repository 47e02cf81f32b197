/*
 * Records the chosen districtSpinner entry in MerchantOnBoarding.district and sets
 * districtSelected to true.
 */
package integra.itransaction.ipay.activities;

import android.view.View;
import android.widget.AdapterView;

class MerchantOnBoardingOptionSelectedListener implements AdapterView.OnItemSelectedListener {

    final MerchantOnBoarding merchantOnBoarding;

    MerchantOnBoardingOptionSelectedListener(MerchantOnBoarding aThis) {
        this.merchantOnBoarding = aThis;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The state listener in this package sets this flag back to false on each state change,
        // and this handler sets it true again.
        merchantOnBoarding.districtSelected = true;
        merchantOnBoarding.district = merchantOnBoarding.districtSpinner.getItemAtPosition(position).toString();
    }

    public void onNothingSelected(AdapterView<?> parent) {

    }
}
