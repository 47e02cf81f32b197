/*
 * Keeps the activity's authenticate button in step with a compound button: checked enables it with
 * white text, and unchecked disables it with grey text.
 */
package integra.itransaction.ipay.activities;

import android.graphics.Color;
import android.widget.CompoundButton;

class TwoFactorToggleListener implements CompoundButton.OnCheckedChangeListener {
    final TwoFactorAuthentication activity;

    TwoFactorToggleListener(TwoFactorAuthentication activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Runs only when the checked state changes, not when the listener is attached.
        if (isChecked) {
            activity.authenticateButton.setEnabled(true);
            activity.authenticateButton.setTextColor(Color.parseColor("#ffffff"));
        } else {
            activity.authenticateButton.setEnabled(false);
            activity.authenticateButton.setTextColor(Color.parseColor("#999999"));
        }
    }
}
