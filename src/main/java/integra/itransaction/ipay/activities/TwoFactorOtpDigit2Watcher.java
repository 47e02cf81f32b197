/*
 * Watcher in a forward-and-back OTP chain: one character moves focus to otpDigit3, and clearing
 * the text moves it back to otpDigit1, each time with the cursor at the end of the target box.
 */
package integra.itransaction.ipay.activities;

import android.text.Editable;
import android.text.TextWatcher;

class TwoFactorOtpDigit2Watcher implements TextWatcher {
    final TwoFactorAuthentication activity;

    TwoFactorOtpDigit2Watcher(TwoFactorAuthentication activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() == 1) {
            activity.otpDigit3.requestFocus();
            activity.otpDigit3.setSelection(activity.otpDigit3.getText().length());
        }
        if (s.length() == 0) {
            activity.otpDigit1.requestFocus();
            // The cursor lands after otpDigit1's digit, so a further backspace deletes it.
            activity.otpDigit1.setSelection(activity.otpDigit1.getText().length());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
