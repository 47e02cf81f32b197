/*
 * Input filter that admits letters, digits and the five character constants defined on
 * MerchantOnBoarding_ALB. Any other character rejects the whole inserted chunk.
 */
package integra.itransaction.ipay.activities;

import android.text.InputFilter;
import android.text.Spanned;

class SpecialCharInputFilter implements InputFilter {

    private final MerchantOnBoarding_ALB activity;

    SpecialCharInputFilter(MerchantOnBoarding_ALB activity) {
        this.activity = activity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Only the inserted range start..end is checked. A deletion has an empty range, skips the
        // loop and is always accepted.
        for (int i = start; i < end; i++) {
            // Allowed punctuation characters are kept along with letters and digits.
            // Any other symbol drops the whole insertion.
            if (source.charAt(i) == MerchantOnBoarding_ALB.SPACE) {
                continue;
            }
            if (source.charAt(i) == MerchantOnBoarding_ALB.COMMA) {
                continue;
            }
            if (source.charAt(i) == MerchantOnBoarding_ALB.DOT) {
                continue;
            }
            if (source.charAt(i) == MerchantOnBoarding_ALB.SLASH) {
                continue;
            }
            if (source.charAt(i) == MerchantOnBoarding_ALB.HASH) {
                continue;
            }
            // Character.isLetterOrDigit accepts Unicode letters and digits in any script.
            if (!Character.isLetterOrDigit(source.charAt(i))) {
                return "";
            }
        }
        // Null keeps the inserted text exactly as typed.
        return null;
    }
}
