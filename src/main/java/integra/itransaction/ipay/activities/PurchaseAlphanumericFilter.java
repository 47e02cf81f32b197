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
        // The first offending character decides for the whole inserted text. A space replaces it
        // all with one space; any other non-letter/digit drops it. For example, pasting "ab cd"
        // yields " ".
        for (int i = start; i < end; i++) {
            if (source.charAt(i) == ' ') {
                return " ";
            }
            if (!Character.isLetterOrDigit(source.charAt(i))) {
                return "";
            }
        }
        return null;
    }
}
