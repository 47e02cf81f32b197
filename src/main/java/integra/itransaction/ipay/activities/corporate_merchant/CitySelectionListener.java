/*
 * Listens for spinner selections on an outlet registration screen. Each selection marks the
 * registration as changed and pending, and stores the text of the account spinner's item at the
 * selected position as the account number.
 */
package integra.itransaction.ipay.activities.corporate_merchant;

import android.view.View;
import android.widget.AdapterView;

class CitySelectionListener implements AdapterView.OnItemSelectedListener {
    final OutletRegistration registration;

    CitySelectionListener(final OutletRegistration outletRegistration) {
        registration = outletRegistration;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        registration.hasChanges = true;
        registration.pending = true;
        registration.accountNumber = registration.accountSpinner.getItemAtPosition(i)
                .toString();

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
