/*
 * Copies the business volume spinner's chosen item, as text, into the host activity on each
 * selection. When nothing is selected, the previously stored value stays in place.
 */
package integra.itransaction.ipay.activities;

import android.view.View;
import android.widget.AdapterView;

class BusinessSpinnerListener implements AdapterView.OnItemSelectedListener {
    final MerchantOnBoarding_New host;

    BusinessSpinnerListener(MerchantOnBoarding_New activity) {
        host = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View selectedItemView, int position, long id) {
        // The value is the item's toString, so it is whatever label the spinner adapter holds at
        // that position.
        host.businessVolumeValue = host.businessVolumeSpinner.getItemAtPosition(position).toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parentView) {
    }


}
