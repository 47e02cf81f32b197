/*
 * Watcher in the OTP chain: one character moves focus to otpDigit4, and clearing the text returns
 * it to otpDigit2, each time with the cursor at the end of the target box.
 */
package integra.itransaction.ipay.activities;

import android.text.Editable;
import android.text.TextWatcher;

class TwoFactorOtpDigit3Watcher implements TextWatcher {
    final TwoFactorAuthentication activity;

    TwoFactorOtpDigit3Watcher(TwoFactorAuthentication activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() == 1) {
            activity.otpDigit4.requestFocus();
            activity.otpDigit4.setSelection(activity.otpDigit4.getText().length());
        }
        if (s.length() == 0) {
            activity.otpDigit2.requestFocus();
            // The cursor lands after otpDigit2's digit, so a further backspace deletes it.
            activity.otpDigit2.setSelection(activity.otpDigit2.getText().length());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
