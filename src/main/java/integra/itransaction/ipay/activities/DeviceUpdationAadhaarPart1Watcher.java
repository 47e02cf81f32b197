/*
 * Text watcher for the activity that calls requestFocus on aadhaarPart1 once the watched text
 * reaches exactly 10 characters; the before and after hooks do nothing.
 */
package integra.itransaction.ipay.activities;

import android.text.Editable;
import android.text.TextWatcher;

class DeviceUpdationAadhaarPart1Watcher implements TextWatcher {
    final DeviceUpdation activity;

    DeviceUpdationAadhaarPart1Watcher(DeviceUpdation activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The match is exact, so a paste that jumps from 9 to 11 characters skips the focus
        // change.
        if (s.length() == 10) {
            activity.aadhaarPart1.requestFocus();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
