/*
 * On delete, moves focus back across the Aadhaar parts when part 3 is empty: to part 1 if part 2
 * is empty too, otherwise to part 2.
 */
package integra.itransaction.ipay.activities;

import android.view.KeyEvent;
import android.view.View;

class MerchantOnBoardingSecondFieldKeyListener implements View.OnKeyListener {

    final MerchantOnBoarding merchantOnBoarding;

    MerchantOnBoardingSecondFieldKeyListener(MerchantOnBoarding aThis) {
        this.merchantOnBoarding = aThis;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_DEL)) {
            if (merchantOnBoarding.aadhaarPart3Input.getText().length() == 0) {
                if (merchantOnBoarding.aadhaarPart2Input.getText().length() == 0) {
                    merchantOnBoarding.aadhaarPart1Input.requestFocus();
                } else {
                    merchantOnBoarding.aadhaarPart2Input.requestFocus();
                }
            }
        }
        // Returning false lets the delete still reach the view, so text is removed as usual.
        return false;
    }
}
