/*
 * Records the district chosen in the host's spinner as text and marks the district as set.
 */
package integra.itransaction.ipay.activities;

import android.view.View;
import android.widget.AdapterView;

class DistrictSelectionListener implements AdapterView.OnItemSelectedListener {
    final MerchantOnBoarding_New host;

    DistrictSelectionListener(MerchantOnBoarding_New activity) {
        host = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View selectedItemView, int position, long id) {
        // The flag goes true on every selection, including position 0, and nothing here sets it
        // back to false.
        host.isDistrictPreset = true;
        host.districtValue = host.districtSpinner.getItemAtPosition(position).toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parentView) {
    }
}
