/*
 * Copies the year spinner's selected item, as text, into the host's year value. The registration
 * task sends that value as the business establishment year.
 */
package integra.itransaction.ipay.activities;

import android.view.View;
import android.widget.AdapterView;

class YearSelectionListener implements AdapterView.OnItemSelectedListener {
    final MerchantOnBoarding_New host;

    YearSelectionListener(MerchantOnBoarding_New activity) {
        host = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View selectedItemView, int position, long id) {
        host.yearValue = host.yearSpinner.getItemAtPosition(position).toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parentView) {
    }


}
