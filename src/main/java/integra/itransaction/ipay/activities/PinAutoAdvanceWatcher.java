/*
 * Moves focus to the second Aadhaar input on the device activation screen as soon as the watched
 * field holds four characters.
 */
package integra.itransaction.ipay.activities;

import android.text.Editable;
import android.text.TextWatcher;

class PinAutoAdvanceWatcher implements TextWatcher {
    final DeviceActivate host;

    PinAutoAdvanceWatcher(DeviceActivate activate) {
        host = activate;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The check is exact equality, so focus jumps only when the length is exactly 4; pasting
        // longer text in one step does not trigger it.
        if (s.length() == 4) {
            host.aadhaar2Input.requestFocus();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
