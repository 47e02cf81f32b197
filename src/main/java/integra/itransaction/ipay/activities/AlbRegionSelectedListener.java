/*
 * District spinner listener for the ALB screen. It marks the district as picked and stores the
 * chosen district's display text on the activity.
 */
package integra.itransaction.ipay.activities;

import android.view.View;
import android.widget.AdapterView;

class AlbRegionSelectedListener implements AdapterView.OnItemSelectedListener {

    private final MerchantOnBoarding_ALB activity;

    AlbRegionSelectedListener(MerchantOnBoarding_ALB activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The state listener resets this flag to false before reloading districts. A district pick
        // sets it back to true.
        activity.districtFromSaved = true;
        activity.districtName = activity.districtSpinner.getItemAtPosition(position).toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
