package integra.itransaction.ipay.activities;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter that lets through letters, digits and spaces.
 */
class MerchantOnBoardingAlphanumericFilter implements InputFilter {

    final MerchantOnBoarding merchantOnBoarding;

    MerchantOnBoardingAlphanumericFilter(MerchantOnBoarding aThis) {
        this.merchantOnBoarding = aThis;
    }

    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Look for special chars in the sequences
        // Check whether special character is part of the
        // source character sequence
        // If it is then return "" empty string
        // which is taken as replacement of the newly typed character
        // ie no character
        for (int i = start; i < end; i++) {
            // Characters are checked in order. A space is let through. Any other non-letter,
            // non-digit drops the whole
            // insertion.
            if (source.charAt(i) == ' ') {
                continue;
            }

            if (!Character.isLetterOrDigit(source.charAt(i))) {
                return "";
            }
        }
        // If no special character is found in the sequence
        // simply keep the parts of the character sequence
        // Start from the very begining and end at the very end
        return null;
    }
}
