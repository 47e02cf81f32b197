package integra.itransaction.ipay.activities;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter allowing letters, digits and the space, comma, dot, slash and hash characters
 * defined on MerchantOnBoarding.
 */
class MerchantOnBoardingSpecialCharFilter implements InputFilter {

    final MerchantOnBoarding merchantOnBoarding;

    MerchantOnBoardingSpecialCharFilter(MerchantOnBoarding aThis) {
        this.merchantOnBoarding = aThis;
    }

    public CharSequence filter(
            CharSequence source, int start, int end,
            Spanned dest, int dstart, int dend) {
        // Look for special chars in the sequences
        // Check whether special character is part of the
        // source character sequence
        // If it is then return "" empty string
        // which is taken as replacement of the newly typed character
        // ie no character
        for (int i = start; i < end; i++) {
            // Characters are checked in order and allowed symbols are kept, so pasting "12/B"
            // inserts "12/B". The Character constants are unboxed for ==.
            if (source.charAt(i) == MerchantOnBoarding.SPACE_CHAR) {
                continue;
            }
            if (source.charAt(i) == MerchantOnBoarding.COMMA_CHAR) {
                continue;
            }
            if (source.charAt(i) == MerchantOnBoarding.DOT_CHAR) {
                continue;
            }
            if (source.charAt(i) == MerchantOnBoarding.SLASH_CHAR) {
                continue;
            }
            if (source.charAt(i) == MerchantOnBoarding.HASH_CHAR) {
                continue;
            }
            // Any other symbol drops the whole insertion.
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
