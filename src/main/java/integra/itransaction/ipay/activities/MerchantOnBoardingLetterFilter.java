package integra.itransaction.ipay.activities;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter that lets through letters and spaces only.
 */
class MerchantOnBoardingLetterFilter implements InputFilter {

    final MerchantOnBoarding merchantOnBoarding;

    MerchantOnBoardingLetterFilter(MerchantOnBoarding aThis) {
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
            // Checks run per character in order. A space is let through.
            if (source.charAt(i) == ' ') {
                continue;
            }

            if (!Character.isLetterOrDigit(source.charAt(i))) {
                return "";
            }
            // Digits pass the check above and are rejected here, so "a1" is dropped as a whole.
            if (!Character.isLetter(source.charAt(i))) {
                return "";
            }
        }
        // If no special character is found in the sequence
        // simply keep the parts of the character sequence
        // Start from the very begining and end at the very end
        return null;
    }
}
