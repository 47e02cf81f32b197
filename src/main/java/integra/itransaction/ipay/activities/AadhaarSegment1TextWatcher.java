/*
 * Moves focus from the first Aadhaar box to the second once the first holds four characters, so
 * typing continues across the three-box number entry of MerchantOnBoarding_ALB.
 */
package integra.itransaction.ipay.activities;

import android.text.Editable;
import android.text.TextWatcher;

class AadhaarSegment1TextWatcher implements TextWatcher {
    final MerchantOnBoarding_ALB activity;

    AadhaarSegment1TextWatcher(MerchantOnBoarding_ALB activity) {
        this.activity = activity;
    }

    /**
     * Only an exact length of 4 moves focus; any other length leaves focus where it is.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() == 4) {
            this.activity.aadhaar2Edit.requestFocus();
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
    }
}
