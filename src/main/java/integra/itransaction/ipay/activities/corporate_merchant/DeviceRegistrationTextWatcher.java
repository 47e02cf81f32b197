/*
 * Marks the device registration form as edited whenever text in a watched field changes; the
 * before and after callbacks do nothing.
 */
package integra.itransaction.ipay.activities.corporate_merchant;

import android.text.Editable;
import android.text.TextWatcher;

class DeviceRegistrationTextWatcher implements TextWatcher {

    final DeviceRegistration deviceRegistration;
    DeviceRegistrationTextWatcher(DeviceRegistration context) {
        deviceRegistration = context;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Set on every change, including deletions, and never reset here.
        deviceRegistration.hasChanges = true;
    }

    @Override
    public void afterTextChanged(Editable editable) {


    }
}
