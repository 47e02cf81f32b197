/*
 * Watcher in the OTP chain: one character moves focus to otpDigit6, and clearing the text returns
 * it to otpDigit4, each time with the cursor at the end of the target box.
 */
package integra.itransaction.ipay.activities;

import android.text.Editable;
import android.text.TextWatcher;

class TwoFactorOtpDigit5Watcher implements TextWatcher {
    final TwoFactorAuthentication activity;

    TwoFactorOtpDigit5Watcher(TwoFactorAuthentication activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() == 1) {
            activity.otpDigit6.requestFocus();
            activity.otpDigit6.setSelection(activity.otpDigit6.getText().length());
        }
        if (s.length() == 0) {
            activity.otpDigit4.requestFocus();
            // The cursor lands after otpDigit4's digit, so a further backspace deletes it.
            activity.otpDigit4.setSelection(activity.otpDigit4.getText().length());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
