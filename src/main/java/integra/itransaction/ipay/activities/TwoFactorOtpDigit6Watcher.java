/*
 * Watcher at the end of the OTP chain: one character calls requestFocus on otpDigit6 with the
 * cursor at its end, and clearing the text sends focus back to the end of otpDigit5.
 */
package integra.itransaction.ipay.activities;

import android.text.Editable;
import android.text.TextWatcher;

class TwoFactorOtpDigit6Watcher implements TextWatcher {
    final TwoFactorAuthentication activity;

    TwoFactorOtpDigit6Watcher(TwoFactorAuthentication activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() == 1) {
            activity.otpDigit6.requestFocus();
            activity.otpDigit6.setSelection(activity.otpDigit6.getText().length());
        }
        if (s.length() == 0) {
            activity.otpDigit5.requestFocus();
            // The cursor lands after otpDigit5's digit, so a further backspace deletes it.
            activity.otpDigit5.setSelection(activity.otpDigit5.getText().length());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
