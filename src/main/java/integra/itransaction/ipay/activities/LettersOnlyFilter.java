/*
 * Input filter for MerchantOnBoardingUCOBank fields that accepts an inserted chunk only when every
 * character is a letter or a space, otherwise dropping the whole chunk.
 */
package integra.itransaction.ipay.activities;

import android.text.InputFilter;
import android.text.Spanned;

class LettersOnlyFilter implements InputFilter {

	final MerchantOnBoardingUCOBank activity;

	LettersOnlyFilter(MerchantOnBoardingUCOBank activity) {
		this.activity = activity;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		for (int i = start; i < end; i++) {
			if (source.charAt(i) == ' ') {
				continue;
			} else if (!Character.isLetterOrDigit(source.charAt(i))) {
				// Digits are rejected too. Any non-letter other than a space empties the
				// insertion.
				return "";
			} else if (!Character.isLetter(source.charAt(i))) {
				return "";
			}
		}
		// Null keeps the insertion as typed, so "ab c" goes in unchanged while "ab1" inserts
		// nothing.
		return null;
	}
}
