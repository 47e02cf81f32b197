/*
 * Input filter that drops a whole inserted chunk when it contains any space, e.g. "ab" is kept and
 * "a b" inserts nothing.
 */
package integra.itransaction.ipay.utils;

import android.text.InputFilter;
import android.text.Spanned;

final class NoSpaceFilter implements InputFilter {

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		for (int i = start; i < end; i++) {
			if (source.charAt(i) == ' ') {
				return "";
			}
		}
		return null;
	}
}
