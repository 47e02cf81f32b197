package integra.itransaction.ipay.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Scans inserted text in order. Spaces are kept, and any other non-letter/digit rejects it all,
 * e.g. "a b" inserts "a b" and "a-b" inserts nothing.
 */
final class AlphaNumericFilter implements InputFilter {

    public AlphaNumericFilter() {
    }

    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        for (int i = start; i < end; i++) {
            if (source.charAt(i) == ' ') continue;
            if (!Character.isLetterOrDigit(source.charAt(i))) {
                return "";
            }
        }
        return null;
    }
}
