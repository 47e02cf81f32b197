/*
 * On Delete, an empty aadhaarPart3 sends focus to aadhaarPart2 if that field has text, otherwise
 * to aadhaarPart1; while aadhaarPart3 has text nothing moves.
 */
package integra.itransaction.ipay.activities;

import android.view.KeyEvent;
import android.view.View;

class DeviceUpdationBackspaceFallbackListener implements View.OnKeyListener {
    final DeviceUpdation activity;

    DeviceUpdationBackspaceFallbackListener(DeviceUpdation activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (activity.aadhaarPart3.getText().length() == 0) {
                if (activity.aadhaarPart2.getText().length() == 0) {
                    activity.aadhaarPart1.requestFocus();
                } else {
                    activity.aadhaarPart2.requestFocus();
                }
            }
        }

        // Returns false every time, so the key still reaches the focused field's own handling.
        return false;
    }
}
