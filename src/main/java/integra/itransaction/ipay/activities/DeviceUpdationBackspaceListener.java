/*
 * On Delete, moves focus to the activity's aadhaarPart1 once aadhaarPart2 is empty; any other key,
 * or a non-empty aadhaarPart2, changes nothing.
 */
package integra.itransaction.ipay.activities;

import android.view.KeyEvent;
import android.view.View;

class DeviceUpdationBackspaceListener implements View.OnKeyListener {
    final DeviceUpdation activity;

    DeviceUpdationBackspaceListener(DeviceUpdation activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (activity.aadhaarPart2.getText().length() == 0) {
                activity.aadhaarPart1.requestFocus();
            }
        }

        // Unconsumed, so the field still processes the key.
        return false;
    }
}
