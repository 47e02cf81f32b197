/*
 * On Delete, moves focus from the activity's aadhaar2Input to aadhaar1Input once aadhaar2Input is
 * empty.
 */
package integra.itransaction.ipay.activities;

import android.view.KeyEvent;
import android.view.View;

import java.util.Objects;

class DeviceActivateBackspaceListener implements View.OnKeyListener {
    final DeviceActivate activity;

    DeviceActivateBackspaceListener(DeviceActivate activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            // requireNonNull throws NullPointerException if getText returns null; with text
            // present and non-empty, focus stays put.
            if (Objects.requireNonNull(activity.aadhaar2Input.getText()).length() == 0) {
                activity.aadhaar1Input.requestFocus();
            }
        }

        return false;
    }
}
