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
            // Characters are checked in order and the first allowed symbol returns only itself.
            // Pasting "12/B" therefore inserts "/". The Character constants are unboxed for ==.
            if (source.charAt(i) == MerchantOnBoarding.SPACE_CHAR) {
                return MerchantOnBoarding.SPACE_CHAR.toString();
            }
            if (source.charAt(i) == MerchantOnBoarding.COMMA_CHAR) {
                return MerchantOnBoarding.COMMA_CHAR.toString();
            }
            if (source.charAt(i) == MerchantOnBoarding.DOT_CHAR) {
                return MerchantOnBoarding.DOT_CHAR.toString();
            }
            if (source.charAt(i) == MerchantOnBoarding.SLASH_CHAR) {
                return MerchantOnBoarding.SLASH_CHAR.toString();
            }
            if (source.charAt(i) == MerchantOnBoarding.HASH_CHAR) {
                return MerchantOnBoarding.HASH_CHAR.toString();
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
