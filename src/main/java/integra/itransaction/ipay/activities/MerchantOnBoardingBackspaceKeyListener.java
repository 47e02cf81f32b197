/*
 * Sends focus back to Aadhaar part 1 when delete is pressed while part 2 is empty, letting the
 * user backspace across boxes.
 */
package integra.itransaction.ipay.activities;

import android.view.KeyEvent;
import android.view.View;

class MerchantOnBoardingBackspaceKeyListener implements View.OnKeyListener {

    final MerchantOnBoarding merchantOnBoarding;

    MerchantOnBoardingBackspaceKeyListener(MerchantOnBoarding aThis) {
        this.merchantOnBoarding = aThis;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_DEL)) {
            if (merchantOnBoarding.aadhaarPart2Input.getText().length() == 0) {
                merchantOnBoarding.aadhaarPart1Input.requestFocus();
            }
        }

        // Returning false leaves the key unconsumed, so the focused field still handles the
        // deletion normally.
        return false;
    }
}
