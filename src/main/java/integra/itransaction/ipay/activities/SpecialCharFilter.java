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
		// A space, comma, dot, slash or hash replaces the whole insertion with that one character.
		// Any other non-alphanumeric character drops the insertion, and null keeps it.
		for (int i = start; i < end; i++) {
			if (source.charAt(i) == MerchantOnBoardingUCOBank.SPACE) {
				return MerchantOnBoardingUCOBank.SPACE.toString();
			} else if (source.charAt(i) == MerchantOnBoardingUCOBank.COMMA_CHAR) {
				return MerchantOnBoardingUCOBank.COMMA_CHAR.toString();
			} else if (source.charAt(i) == MerchantOnBoardingUCOBank.DOT) {
				return MerchantOnBoardingUCOBank.DOT.toString();
			} else if (source.charAt(i) == MerchantOnBoardingUCOBank.SLASH_CHAR) {
				return MerchantOnBoardingUCOBank.SLASH_CHAR.toString();
			} else if (source.charAt(i) == MerchantOnBoardingUCOBank.HASH_CHAR) {
				return MerchantOnBoardingUCOBank.HASH_CHAR.toString();
			} else if (!Character.isLetterOrDigit(source.charAt(i))) {
				return "";
			}
		}
		return null;
	}
}
