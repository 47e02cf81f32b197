package integra.itransaction.ipay.activities;

import android.text.InputFilter;
import android.text.Spanned;

class SpecialCharFilter implements InputFilter {

	final MerchantOnBoardingUCOBank activity;

	SpecialCharFilter(MerchantOnBoardingUCOBank activity) {
		this.activity = activity;
	}

	// Lets letters, digits and the activity's allowed separator characters through
	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// A space, comma, dot, slash or hash is kept.
		// Any other non-alphanumeric character drops the insertion, and null keeps it.
		for (int i = start; i < end; i++) {
			if (source.charAt(i) == MerchantOnBoardingUCOBank.SPACE) {
				continue;
			} else if (source.charAt(i) == MerchantOnBoardingUCOBank.COMMA_CHAR) {
				continue;
			} else if (source.charAt(i) == MerchantOnBoardingUCOBank.DOT) {
				continue;
			} else if (source.charAt(i) == MerchantOnBoardingUCOBank.SLASH_CHAR) {
				continue;
			} else if (source.charAt(i) == MerchantOnBoardingUCOBank.HASH_CHAR) {
				continue;
			} else if (!Character.isLetterOrDigit(source.charAt(i))) {
				return "";
			}
		}
		return null;
	}
}
