package integra.itransaction.ipay.activities;

import android.text.InputFilter;
import android.text.Spanned;

class LettersOnlyInputFilter2 implements InputFilter {
    final MerchantOnBoarding_New activity;

    LettersOnlyInputFilter2(MerchantOnBoarding_New activity) {
        this.activity = activity;
    }

    /**
     * Same scan as the alphanumeric filter, but digits are rejected as well. "ab c" and plain
     * letters are kept unchanged, "ab1" is dropped.
     */
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int i = start;
        while (i < end) {
            if (source.charAt(i) != ' ') {
                if (!Character.isLetterOrDigit(source.charAt(i))) {
                    return "";
                }
                if (Character.isLetter(source.charAt(i))) {
                    i++;
                } else {
                    return "";
                }
            } else {
                i++;
            }
        }
        return null;
    }
}
