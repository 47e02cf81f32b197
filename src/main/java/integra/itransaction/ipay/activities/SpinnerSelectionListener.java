/*
 * Listens to selections in the sex spinner of MerchantOnBoarding_New; for any selected position
 * above 0 it reads the text of the chosen item.
 */
package integra.itransaction.ipay.activities;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    final MerchantOnBoarding_New activity;

    SpinnerSelectionListener(MerchantOnBoarding_New activity) {
        this.activity = activity;
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Position 0 is excluded, so choosing the first entry reads nothing.
        if (this.activity.sexSpinner.getSelectedItemPosition() > 0) {
            this.activity.sexSpinner.getItemAtPosition(i).toString();
        }
    }
}
