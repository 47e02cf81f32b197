package integra.itransaction.ipay.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Same rules as AlphaNumericFilter: spaces are kept, and any other
 * non-letter/digit drops it. Non-ASCII letters and digits pass.
 */
final class AlphaNumericInputFilter implements InputFilter {

    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                               int dstart, int dend) {
        for (int i = start; i < end; i++) {
            if (source.charAt(i) == ' ') {
                continue;
            }
            if (!Character.isLetterOrDigit(source.charAt(i))) {
                return "";
            }
        }
        return null;
    }
}
