/*
 * Cleans the watched field on every edit: text that is exactly a single 0 is cleared, and text
 * that starts with a space is trimmed.
 */
package integra.itransaction.ipay.activities;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.widget.AppCompatEditText;

class LeadingZeroTrimWatcher2 implements TextWatcher {
    final AppCompatEditText editText;
    final MerchantOnBoarding_New activity;

    LeadingZeroTrimWatcher2(MerchantOnBoarding_New activity, AppCompatEditText appCompatEditText) {
        this.activity = activity;
        this.editText = appCompatEditText;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // matches needs the whole string to fit the pattern, so only the exact text "0" is
        // cleared; "05" is kept.
        if (this.editText.getText().toString().matches("^0")) {
            // setText triggers this watcher again; the second pass sees empty text, which matches
            // neither check, so the calls stop there.
            this.editText.setText("");
        }
        if (this.editText.getText().toString().startsWith(" ")) {
            this.editText.setText(this.editText.getText().toString().trim());
        }
    }

    public void afterTextChanged(Editable s) {
    }
}
