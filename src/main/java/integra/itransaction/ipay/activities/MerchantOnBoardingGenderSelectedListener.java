/*
 * Handles sexSpinner selections on MerchantOnBoarding, reading the chosen entry's text into a
 * local only when the spinner's selected position is above 0.
 */
package integra.itransaction.ipay.activities;

import android.view.View;
import android.widget.AdapterView;

class MerchantOnBoardingGenderSelectedListener implements AdapterView.OnItemSelectedListener {

    final MerchantOnBoarding merchantOnBoarding;

    MerchantOnBoardingGenderSelectedListener(MerchantOnBoarding aThis) {
        this.merchantOnBoarding = aThis;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The check uses the spinner's current position rather than the position argument.
        if (merchantOnBoarding.sexSpinner.getSelectedItemPosition() > 0) {
            String name = merchantOnBoarding.sexSpinner.getItemAtPosition(position).toString();
        }
    }

    public void onNothingSelected(AdapterView<?> parent) {

    }
}
