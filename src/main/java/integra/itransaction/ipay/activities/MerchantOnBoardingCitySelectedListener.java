/*
 * Copies the selected entry of yearSpinner into MerchantOnBoarding.yearOfBusiness as text, reading
 * it by position from yearSpinner rather than from the parent passed in.
 */
package integra.itransaction.ipay.activities;

import android.view.View;
import android.widget.AdapterView;

class MerchantOnBoardingCitySelectedListener implements AdapterView.OnItemSelectedListener {

    final MerchantOnBoarding merchantOnBoarding;

    MerchantOnBoardingCitySelectedListener(MerchantOnBoarding aThis) {
        this.merchantOnBoarding = aThis;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        merchantOnBoarding.yearOfBusiness = merchantOnBoarding.yearSpinner.getItemAtPosition(position).toString();
    }

    /**
     * Clearing the selection leaves the last stored value in place.
     */
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
