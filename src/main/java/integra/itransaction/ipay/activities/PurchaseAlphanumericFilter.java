package integra.itransaction.ipay.activities;

import android.text.InputFilter;
import android.text.Spanned;

class PurchaseAlphanumericFilter implements InputFilter {
    final PurchaseScreen screen;

    PurchaseAlphanumericFilter(PurchaseScreen screen) {
        this.screen = screen;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
        Spanned dest, int dstart, int dend) {
        // Spaces are kept. The first other non-letter/digit drops the whole inserted text. For
        // example, pasting "ab-cd" inserts nothing.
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
