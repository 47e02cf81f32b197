/*
 * Ties MerchantDetailNew's proceed button to a checkbox or switch: checking enables it with white
 * text, unchecking disables it with grey text, so the button's look follows its enabled state.
 */
package integra.itransaction.ipay.activities;

import android.graphics.Color;
import android.widget.CompoundButton;

class MerchantDetailNewCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final MerchantDetailNew merchantDetailNew;

    MerchantDetailNewCheckedListener(MerchantDetailNew aThis) {
        this.merchantDetailNew = aThis;
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // b is the new checked state passed in by the framework.
        if (b) {
            merchantDetailNew.proceedButton.setEnabled(true);
            merchantDetailNew.proceedButton.setTextColor(Color.parseColor("#ffffff"));
        } else {
            merchantDetailNew.proceedButton.setEnabled(false);
            merchantDetailNew.proceedButton.setTextColor(Color.parseColor("#999999"));
        }
    }
}
