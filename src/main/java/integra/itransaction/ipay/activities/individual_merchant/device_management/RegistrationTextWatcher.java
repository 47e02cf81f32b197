/*
 * Records that the registration form has been edited. Every text change in a watched field sets
 * the activity's hasChanges flag, which submit checks before sending an update. The watcher only
 * ever sets the flag to true.
 */
package integra.itransaction.ipay.activities.individual_merchant.device_management;

import android.text.Editable;
import android.text.TextWatcher;

class RegistrationTextWatcher implements TextWatcher {
    private final MerchantDeviceRegistration registration;

    RegistrationTextWatcher(MerchantDeviceRegistration registration) {
        this.registration = registration;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires for any change, including deletions, with no comparison against the original
        // value.
        registration.hasChanges = true;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
