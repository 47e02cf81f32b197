/*
 * Listens for spinner selections on an outlet registration screen and records the chosen district.
 * Each selection flags the registration as changed and loaded, and copies the district spinner's
 * item text at that position into districtName.
 */
package integra.itransaction.ipay.activities.corporate_merchant;

import android.view.View;
import android.widget.AdapterView;

class DistrictSelectionListener implements AdapterView.OnItemSelectedListener {
    final OutletRegistration registration;

    DistrictSelectionListener(OutletRegistration outletRegistration) {
        registration = outletRegistration;
    }

    @Override
    public void onItemSelected(final AdapterView<?> adapterView, final View view, int i, long l) {
        registration.hasChanges = true;
        registration.loaded = true;
        registration.districtName = registration.districtSpinner.getItemAtPosition(i)
                .toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
