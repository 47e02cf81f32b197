/*
 * Gates MerchantDetailsWithOperatorList's authenticate button on a checkbox or switch: when
 * checked the button is enabled with white text, when cleared it is disabled and greyed, so it
 * cannot be pressed until the box is ticked.
 */
package integra.itransaction.ipay.activities;

import android.graphics.Color;
import android.widget.CompoundButton;

class MerchantDetailsWithOperatorListCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final MerchantDetailsWithOperatorList merchantDetailsWithOperatorList;

    MerchantDetailsWithOperatorListCheckedListener(MerchantDetailsWithOperatorList aThis) {
        this.merchantDetailsWithOperatorList = aThis;
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // b is the new checked state, and both branches set the enabled flag and the colour
        // together.
        if (b) {
            merchantDetailsWithOperatorList.authenticateButton.setEnabled(true);
            merchantDetailsWithOperatorList.authenticateButton.setTextColor(Color.parseColor("#ffffff"));
        } else {
            merchantDetailsWithOperatorList.authenticateButton.setEnabled(false);
            merchantDetailsWithOperatorList.authenticateButton.setTextColor(Color.parseColor("#999999"));
        }
    }
}
