/*
 * Keeps the user id field free of spaces and resets checkUserIdText to the userid_check string on
 * every edit, so any earlier message there is replaced once the id changes.
 */
package integra.itransaction.ipay.activities;

import android.text.Editable;
import android.text.TextWatcher;

import integra.ubi.aadhaarpay.R;

class MerchantOnBoardingUserIdWatcher implements TextWatcher {

    final MerchantOnBoarding merchantOnBoarding;

    MerchantOnBoardingUserIdWatcher(MerchantOnBoarding aThis) {
        this.merchantOnBoarding = aThis;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        merchantOnBoarding.checkUserIdText.setText(merchantOnBoarding.getResources().getString(R.string.userid_check));
    }

    @Override
    public void afterTextChanged(Editable s) {
        String ch = s.toString().replaceAll(" ", "");
        // Only when a space was removed is the text rewritten, with the cursor moved to the end;
        // "ab c" becomes "abc", and the rewrite passes through again but finds nothing to change.
        if (!s.toString().equals(ch)) {
            merchantOnBoarding.userIdInput.setText(ch);
            merchantOnBoarding.userIdInput.setSelection(ch.length());
        }
    }
}
