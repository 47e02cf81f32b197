/*
 * Input filter that admits letters, digits and spaces. Any other character rejects the whole
 * inserted chunk.
 */
package integra.itransaction.ipay.activities;

import android.text.InputFilter;
import android.text.Spanned;

class AlphanumericInputFilter implements InputFilter {

    private final MerchantOnBoarding_ALB activity;

    AlphanumericInputFilter(MerchantOnBoarding_ALB activity) {
        this.activity = activity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Only the newly inserted range start..end is checked. A deletion has an empty range,
        // skips the loop and is always accepted.
        for (int i = start; i < end; i++) {
            // Spaces are kept. Pasting "ab cd" inserts "ab cd".
            if (source.charAt(i) == ' ') {
                continue;
            }
            // Character.isLetterOrDigit accepts any Unicode letter or digit, so "é" passes.
            // Returning "" replaces the whole insertion with nothing, so pasting "ab-cd" inserts
            // nothing at all.
            if (!Character.isLetterOrDigit(source.charAt(i))) {
                return "";
            }
        }
        // Null tells the framework to keep the source text unchanged.
        return null;
    }
}
