/*
 * District spinner listener for the UCO Bank screen. It marks the district as picked and stores
 * its display text as the business district.
 */
package integra.itransaction.ipay.activities;

import android.view.View;
import android.widget.AdapterView;

class DistrictSelectedListener implements AdapterView.OnItemSelectedListener {

    private final MerchantOnBoardingUCOBank activity;

    DistrictSelectedListener(MerchantOnBoardingUCOBank activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // StateSelectedListener sets this flag to false whenever the state changes. Only a
        // district pick sets it to true.
        activity.districtLoaded = true;
        // This display text is what MerchantRegistrationTask sends as the "district" field.
        activity.businessDistrict = activity.districtSpinner.getItemAtPosition(position).toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
