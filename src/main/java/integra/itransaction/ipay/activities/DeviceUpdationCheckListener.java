/*
 * Ties the activity's proceed button to a compound button: checked enables it with white text, and
 * unchecked disables it with grey text, so the button's look matches whether it can be pressed.
 */
package integra.itransaction.ipay.activities;

import android.graphics.Color;
import android.widget.CompoundButton;

class DeviceUpdationCheckListener implements CompoundButton.OnCheckedChangeListener {
    final DeviceUpdation activity;

    DeviceUpdationCheckListener(DeviceUpdation activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.proceedButton.setEnabled(true);
            activity.proceedButton.setTextColor(Color.parseColor("#ffffff"));
        } else {
            activity.proceedButton.setEnabled(false);
            activity.proceedButton.setTextColor(Color.parseColor("#999999"));
        }
    }
}
