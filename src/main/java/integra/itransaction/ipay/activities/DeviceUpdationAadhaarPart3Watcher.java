/*
 * Text watcher that calls requestFocus on aadhaarPart3 when the watched text reaches 4 characters
 * and returns focus to aadhaarPart1 when the text is cleared.
 */
package integra.itransaction.ipay.activities;

import android.text.Editable;
import android.text.TextWatcher;

class DeviceUpdationAadhaarPart3Watcher implements TextWatcher {
    final DeviceUpdation activity;

    DeviceUpdationAadhaarPart3Watcher(DeviceUpdation activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() == 4) {
            activity.aadhaarPart3.requestFocus();
        }

        if (s.length() == 0) {
            activity.aadhaarPart1.requestFocus();
            // The cursor goes after aadhaarPart1's last character, e.g. selection 4 for "1234", so
            // a further backspace deletes from its end.
            activity.aadhaarPart1.setSelection(activity.aadhaarPart1.getText().length());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
