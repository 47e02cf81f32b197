/*
 * Moves focus across the Aadhaar parts of the activation screen as the watched field fills or
 * empties. Four characters advance focus to the third part, and clearing it returns focus to the
 * first part with the cursor after its existing text.
 */
package integra.itransaction.ipay.activities;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Objects;

class DeviceOtpWatcher implements TextWatcher {
    final DeviceActivate deviceActivate;

    DeviceOtpWatcher(DeviceActivate deviceActivate) {
        this.deviceActivate = deviceActivate;
    }

    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (charSequence.length() == 4) {
            deviceActivate.aadhaar3Input.requestFocus();
        }
        if (charSequence.length() == 0) {
            deviceActivate.aadhaar1Input.requestFocus();
            deviceActivate.aadhaar1Input.setSelection(Objects.requireNonNull(deviceActivate.aadhaar1Input.getText()).length());
        }
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }
}
