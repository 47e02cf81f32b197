/*
 * Cleans an edit text on each change by clearing a lone zero and trimming spaces at either end,
 * reading the field's current text rather than the change arguments.
 */
package integra.itransaction.ipay.activities;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.widget.AppCompatEditText;

class LeadingZeroTrimWatcher implements TextWatcher {

	final MerchantOnBoardingUCOBank activity;
	final AppCompatEditText editText;

	LeadingZeroTrimWatcher(MerchantOnBoardingUCOBank activity, AppCompatEditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// matches needs the whole text to match, so only text that is exactly "0" is cleared; "05"
		// stays.
		if (editText.getText().toString().matches("^0")) {
			editText.setText("");

		}
		if (editText.getText().toString().startsWith(" ")) {
			editText.setText(editText.getText().toString().trim());
		}
		// A trailing space is trimmed at once, so typing "ab " leaves "ab" and a space can only
		// sit between words.
		if (editText.getText().toString().endsWith(" ")) {
			editText.setText(editText.getText().toString().trim());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
