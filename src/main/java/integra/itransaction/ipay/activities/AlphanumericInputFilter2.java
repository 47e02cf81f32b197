package integra.itransaction.ipay.activities;

import android.text.InputFilter;
import android.text.Spanned;

class AlphanumericInputFilter2 implements InputFilter {
    final MerchantOnBoarding_New activity;

    AlphanumericInputFilter2(MerchantOnBoarding_New activity) {
        this.activity = activity;
    }

    /**
     * Scans the inserted text and stops at the first disallowed character. Spaces are kept, so
     * "ab c" is kept; "a-b" gives nothing. Null keeps the text as typed.
     */
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int i = start;
        while (i < end) {
            if (source.charAt(i) != ' ') {
                if (!Character.isLetterOrDigit(source.charAt(i))) {
                    return "";
                }
                i++;
            } else {
                i++;
            }
        }
        return null;
    }
}
