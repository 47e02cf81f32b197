/*
 * Text watcher that, once the watched text holds exactly one character, moves focus to otpDigit2;
 * clearing the text does nothing here.
 */
package integra.itransaction.ipay.activities;

import android.text.Editable;
import android.text.TextWatcher;

class TwoFactorOtpDigit1Watcher implements TextWatcher {
    final TwoFactorAuthentication activity;

    TwoFactorOtpDigit1Watcher(TwoFactorAuthentication activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() == 1) {
            activity.otpDigit2.requestFocus();
            // setSelection to the text length puts the cursor after the last character, e.g. 1 for
            // a box holding one digit.
            activity.otpDigit2.setSelection(activity.otpDigit2.getText().length());
        }
        s.length();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
