/*
 * On Delete, moves focus back from an empty aadhaar3Input of the activity: to aadhaar2Input if it
 * still has text, otherwise straight to aadhaar1Input.
 */
package integra.itransaction.ipay.activities;

import android.view.KeyEvent;
import android.view.View;

import java.util.Objects;

class DeviceActivateBackspaceFallbackListener implements View.OnKeyListener {
    final DeviceActivate activity;

    DeviceActivateBackspaceFallbackListener(DeviceActivate activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (Objects.requireNonNull(activity.aadhaar3Input.getText()).length() == 0) {
                if (Objects.requireNonNull(activity.aadhaar2Input.getText()).length() == 0) {
                    activity.aadhaar1Input.requestFocus();
                } else {
                    activity.aadhaar2Input.requestFocus();
                }
            }
        }

        // Returning false leaves the event unconsumed, so the focused field still handles the key
        // itself.
        return false;
    }
}
