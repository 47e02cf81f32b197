package integra.itransaction.ipay.activities;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter that allows letters, digits and the SPACE, COMMA, DOT, SLASH and HASH characters
 * defined on MerchantOnBoarding_ALB.
 */
class SpecialCharInputFilter implements InputFilter {

    private final MerchantOnBoarding_ALB activity;

    SpecialCharInputFilter(MerchantOnBoarding_ALB activity) {
        this.activity = activity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        for (int i = start; i < end; i++) {
            // The first allowed punctuation character found replaces the whole insertion with that
            // one character. Any other symbol drops the whole insertion.
            if (source.charAt(i) == MerchantOnBoarding_ALB.SPACE) {
                return MerchantOnBoarding_ALB.SPACE.toString();
            }
            if (source.charAt(i) == MerchantOnBoarding_ALB.COMMA) {
                return MerchantOnBoarding_ALB.COMMA.toString();
            }
            if (source.charAt(i) == MerchantOnBoarding_ALB.DOT) {
                return MerchantOnBoarding_ALB.DOT.toString();
            }
            if (source.charAt(i) == MerchantOnBoarding_ALB.SLASH) {
                return MerchantOnBoarding_ALB.SLASH.toString();
            }
            if (source.charAt(i) == MerchantOnBoarding_ALB.HASH) {
                return MerchantOnBoarding_ALB.HASH.toString();
            }
            if (!Character.isLetterOrDigit(source.charAt(i))) {
                return "";
            }
        }
        return null;
    }
}
