/*
 * Inserts a separator space before characters typed at positions 4, 9 and 14, so digits fall into
 * groups of four, and rejects a lone typed space.
 */
package integra.itransaction.ipay.activities;

import android.text.InputFilter;
import android.text.Spanned;

class PurchaseCardSpacingFilter implements InputFilter {
    final PurchaseScreen screen;

    PurchaseCardSpacingFilter(PurchaseScreen screen) {
        this.screen = screen;
    }

    public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
        if (charSequence.equals(" ")) {
            return "";
        }
        // Deletions have an empty source range, so the loop is skipped and they pass unchanged.
        for (int i4 = i; i4 < i1; i4++) {
            // Typing "5" after "1234" gives an i3 of 4, so " 5" is inserted and the field reads
            // "1234 5".
            if (i3 == 4 || i3 == 9 || i3 == 14) {
                return " " + charSequence;
            }
        }
        return null;
    }
}
