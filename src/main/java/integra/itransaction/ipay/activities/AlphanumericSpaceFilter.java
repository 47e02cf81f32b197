package integra.itransaction.ipay.activities;

import android.text.InputFilter;
import android.text.Spanned;

class AlphanumericSpaceFilter implements InputFilter {

	final MerchantOnBoardingUCOBank activity;

	AlphanumericSpaceFilter(MerchantOnBoardingUCOBank activity) {
		this.activity = activity;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// Spaces are kept. Any other non-alphanumeric
		// character drops the insertion. Null keeps the text as typed.
		for (int i = start; i < end; i++) {
			if (source.charAt(i) == ' ') {
				continue;
			} else if (!Character.isLetterOrDigit(source.charAt(i))) {
				return "";
			}
		}
		return null;
	}
}
