/*
 * Text watcher that calls requestFocus on the activity's aadhaarPart2 when the watched text
 * reaches exactly 4 characters; the other two hooks are empty.
 */
package integra.itransaction.ipay.activities;

import android.text.Editable;
import android.text.TextWatcher;

class DeviceUpdationAadhaarPart2Watcher implements TextWatcher {
    final DeviceUpdation activity;

    DeviceUpdationAadhaarPart2Watcher(DeviceUpdation activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Lengths 0 to 3, or above 4, leave focus where it is.
        if (s.length() == 4) {
            activity.aadhaarPart2.requestFocus();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
