/*
 * Input filter that admits letters and spaces only. Any digit or symbol rejects the whole inserted
 * chunk.
 */
package integra.itransaction.ipay.activities;

import android.text.InputFilter;
import android.text.Spanned;

class LettersOnlyInputFilter implements InputFilter {

    private final MerchantOnBoarding_ALB activity;

    LettersOnlyInputFilter(MerchantOnBoarding_ALB activity) {
        this.activity = activity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        for (int i = start; i < end; i++) {
            // Spaces are accepted, so "a b" is inserted as typed.
            if (source.charAt(i) == ' ') {
                continue;
            }
            if (!Character.isLetterOrDigit(source.charAt(i))) {
                return "";
            }
            // Digits pass the check above but fail here, so typing "ab1" as one insertion inserts
            // nothing. A deletion has an empty range and is always accepted.
            if (!Character.isLetter(source.charAt(i))) {
                return "";
            }
        }
        return null;
    }
}
