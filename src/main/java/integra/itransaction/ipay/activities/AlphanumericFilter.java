package integra.itransaction.ipay.activities;

import android.text.InputFilter;
import android.text.Spanned;

class AlphanumericFilter implements InputFilter {

	final MerchantOnBoardingUCOBank activity;

	AlphanumericFilter(MerchantOnBoardingUCOBank activity) {
		this.activity = activity;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// Same rules as AlphanumericSpaceFilter. Pasting "ab c" inserts it as it is, and pasting
		// "ab-c" inserts nothing.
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
