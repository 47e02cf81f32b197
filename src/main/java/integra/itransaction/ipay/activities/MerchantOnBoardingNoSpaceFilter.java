package integra.itransaction.ipay.activities;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Applies the same rule as MerchantOnBoardingAlphanumericFilter. A space is still accepted.
 */
class MerchantOnBoardingNoSpaceFilter implements InputFilter {

    final MerchantOnBoarding merchantOnBoarding;

    MerchantOnBoardingNoSpaceFilter(MerchantOnBoarding aThis) {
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
            // Spaces are let through. The first other symbol drops the whole insertion.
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
