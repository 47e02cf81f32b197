/*
 * Moves focus from the first Aadhaar box to the second once the first holds exactly four
 * characters, so typing continues across the three-box entry of MerchantOnBoarding_New.
 */
package integra.itransaction.ipay.activities;

import android.text.Editable;
import android.text.TextWatcher;

class NewAadhaarSegment1Watcher implements TextWatcher {
    final MerchantOnBoarding_New activity;

    NewAadhaarSegment1Watcher(MerchantOnBoarding_New activity) {
        this.activity = activity;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() == 4) {
            this.activity.aadhaar2EditText.requestFocus();
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
    }
}
