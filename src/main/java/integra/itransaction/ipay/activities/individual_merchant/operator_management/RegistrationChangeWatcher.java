/*
 * Marks an OperatorRegistration form as edited so that submit can refuse an update with nothing
 * changed.
 */
package integra.itransaction.ipay.activities.individual_merchant.operator_management;

import android.text.Editable;
import android.text.TextWatcher;

class RegistrationChangeWatcher implements TextWatcher {

    final OperatorRegistration registration;

    RegistrationChangeWatcher(OperatorRegistration registration) {
        this.registration = registration;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Set on any change, even one later typed back to the original text; no shown code clears
        // it.
        registration.hasChanges = true;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
