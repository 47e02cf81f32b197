/*
 * Advances focus to Aadhaar part 2 as soon as the watched field reaches exactly four characters;
 * shorter or longer text leaves focus unchanged, and nothing here moves it back on deletion.
 */
package integra.itransaction.ipay.activities;

import android.text.Editable;
import android.text.TextWatcher;

class MerchantOnBoardingFocusNextWatcher implements TextWatcher {

    final MerchantOnBoarding merchantOnBoarding;

    MerchantOnBoardingFocusNextWatcher(MerchantOnBoarding aThis) {
        this.merchantOnBoarding = aThis;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The length is read from s, the field's text after the edit.
        if (s.length() == 4) {
            merchantOnBoarding.aadhaarPart2Input.requestFocus();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
