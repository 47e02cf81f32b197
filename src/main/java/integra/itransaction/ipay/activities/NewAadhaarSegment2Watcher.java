/*
 * Moves focus to the third Aadhaar box once the second holds four characters, and back to the end
 * of the first box when the second is emptied.
 */
package integra.itransaction.ipay.activities;

import android.text.Editable;
import android.text.TextWatcher;

class NewAadhaarSegment2Watcher implements TextWatcher {
    final MerchantOnBoarding_New activity;

    NewAadhaarSegment2Watcher(MerchantOnBoarding_New activity) {
        this.activity = activity;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() == 4) {
            this.activity.aadhaar3EditText.requestFocus();
        }
        if (s.length() == 0) {
            this.activity.aadhaar1EditText.requestFocus();
            // The cursor is placed at the end of the first box so that the next backspace removes
            // that box's last character.
            this.activity.aadhaar1EditText.setSelection(this.activity.aadhaar1EditText.getText().length());
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
    }
}
