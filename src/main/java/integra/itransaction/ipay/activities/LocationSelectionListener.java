/*
 * Maps the chosen spinner position to the matching entries in the app config's MCC value and code
 * lists, and stores them on the host.
 */
package integra.itransaction.ipay.activities;

import android.view.View;
import android.widget.AdapterView;

class LocationSelectionListener implements AdapterView.OnItemSelectedListener {
    final MerchantOnBoarding_New host;

    LocationSelectionListener(MerchantOnBoarding_New activity) {
        host = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View selectedItemView, int position, long id) {
        // Position 0 is skipped, so the first item never overwrites stored values. Other positions
        // index both lists directly, so the lists must line up item for item with the spinner.
        if (position == 0) {
            return;
        } else {
            host.savedBranchCode = host.appConfig.getMccValues().get(
                    position);
            host.mccValue = host.appConfig.getMccValues().get(
                    position);
            host.savedMccCode = host.appConfig.getMccCodes().get(
                    position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parentView) {
    }


}
