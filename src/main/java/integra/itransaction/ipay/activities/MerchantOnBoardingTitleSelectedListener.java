/*
 * Derives the gender from the chosen title on MerchantOnBoarding: for any title after the first
 * entry, sexSpinner is locked and, for the four known titles, set to a fixed position; picking the
 * first entry unlocks it again.
 */
package integra.itransaction.ipay.activities;

import android.view.View;
import android.widget.AdapterView;

class MerchantOnBoardingTitleSelectedListener implements AdapterView.OnItemSelectedListener {

    final MerchantOnBoarding merchantOnBoarding;

    MerchantOnBoardingTitleSelectedListener(MerchantOnBoarding aThis) {
        this.merchantOnBoarding = aThis;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (merchantOnBoarding.titleSpinner.getSelectedItemPosition() > 0) {
            String name = merchantOnBoarding.titleSpinner.getItemAtPosition(position).toString();
            merchantOnBoarding.sexSpinner.setEnabled(false);
            // Mr selects position 1, Mrs and Ms both position 2, Messrs/M/s position 3; an
            // unlisted title still locks the spinner but leaves its selection as it was.
            switch (name) {
                case "Mr":
                    merchantOnBoarding.sexSpinner.setSelection(1);
                    break;
                case "Mrs":
                    merchantOnBoarding.sexSpinner.setSelection(2);
                    break;
                case "Ms":
                    merchantOnBoarding.sexSpinner.setSelection(2);
                    break;
                case "Messrs/M/s":
                    merchantOnBoarding.sexSpinner.setSelection(3);
                    break;
            }
        } else {
            merchantOnBoarding.sexSpinner.setEnabled(true);
        }
    }

    public void onNothingSelected(AdapterView<?> parent) {

    }
}
