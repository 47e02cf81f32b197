/*
 * Watches an Aadhaar entry field on the device activation screen and moves focus among the three
 * parts held by DeviceActivate. When the watched text or the third part is empty, focus goes to
 * the second part with the cursor at its end. Once the third part has four characters, the three
 * parts are joined in order and checked by AadhaarValidator. A failure shows a snackbar, sets an
 * error on the third part and focuses it.
 */
package integra.itransaction.ipay.activities;

import android.text.Editable;
import android.text.TextWatcher;

import integra.itransaction.ipay.utils.AadhaarValidator;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import java.util.Objects;

class DeviceAadhaarWatcher implements TextWatcher {
    final DeviceActivate deviceActivate;

    DeviceAadhaarWatcher(DeviceActivate deviceActivate) {
        this.deviceActivate = deviceActivate;
    }

    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        charSequence.length();
        if (charSequence.length() == 0) {
            deviceActivate.aadhaar2Input.requestFocus();
            deviceActivate.aadhaar2Input.setSelection(Objects.requireNonNull(deviceActivate.aadhaar2Input.getText()).length());
        }
        // This check runs on every change, whatever the watched field holds, so an empty third
        // part pulls focus back to the second part each time.
        if (Objects.requireNonNull(deviceActivate.aadhaar3Input.getText()).toString().length() == 0) {
            deviceActivate.aadhaar2Input.requestFocus();
            deviceActivate.aadhaar2Input.setSelection(Objects.requireNonNull(deviceActivate.aadhaar2Input.getText()).length());
        } else if ((deviceActivate.aadhaar3Input.getText().toString().length() == 4) && (!AadhaarValidator.isValidAadhaar(Objects.requireNonNull(deviceActivate.aadhaar1Input.getText()).toString() + Objects.requireNonNull(deviceActivate.aadhaar2Input.getText()).toString() + Objects.requireNonNull(deviceActivate.aadhaar3Input.getText()).toString()))) {
            DialogHelper.showSnackbar(deviceActivate.aadhaar1Input, deviceActivate.getString(R.string.invalid_aadhaar_msg), 1);
            deviceActivate.aadhaar3Input.setError(deviceActivate.getString(R.string.invalid_aadhaar_msg));
            deviceActivate.aadhaar3Input.requestFocus();
        }
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }
}
