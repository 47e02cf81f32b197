/*
 * Moves focus between the Aadhaar parts as the watched field changes length: at four characters it
 * hands focus to part 3, and when cleared it returns to part 1 with the cursor placed after its
 * text, so backspacing carries on there.
 */
package integra.itransaction.ipay.activities;

import android.text.Editable;
import android.text.TextWatcher;

class MerchantOnBoardingBackspaceFocusWatcher implements TextWatcher {

    final MerchantOnBoarding merchantOnBoarding;

    MerchantOnBoardingBackspaceFocusWatcher(MerchantOnBoarding aThis) {
        this.merchantOnBoarding = aThis;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the exact lengths 4 and 0 act; lengths 1 to 3 leave focus where it is.
        if (s.length() == 4) {
            merchantOnBoarding.aadhaarPart3Input.requestFocus();
        }
        if (s.length() == 0) {
            merchantOnBoarding.aadhaarPart1Input.requestFocus();
            merchantOnBoarding.aadhaarPart1Input.setSelection(merchantOnBoarding.aadhaarPart1Input.getText().length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
