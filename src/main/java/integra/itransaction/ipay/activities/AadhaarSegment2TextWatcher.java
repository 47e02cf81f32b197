/*
 * Moves focus forward to the third Aadhaar box once the second holds four characters, and back to
 * the end of the first box when the second is emptied.
 */
package integra.itransaction.ipay.activities;

import android.text.Editable;
import android.text.TextWatcher;

class AadhaarSegment2TextWatcher implements TextWatcher {
    final MerchantOnBoarding_ALB activity;

    AadhaarSegment2TextWatcher(MerchantOnBoarding_ALB activity) {
        this.activity = activity;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() == 4) {
            this.activity.aadhaar3Edit.requestFocus();
        }
        if (s.length() == 0) {
            this.activity.aadhaar1Edit.requestFocus();
            // With the cursor placed at the end of the first box, the next backspace removes that
            // box's last character.
            this.activity.aadhaar1Edit.setSelection(this.activity.aadhaar1Edit.getText().length());
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
    }
}
