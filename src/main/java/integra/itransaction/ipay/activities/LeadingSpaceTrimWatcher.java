/*
 * Removes leading spaces from an edit text while the user types, by checking the field's whole
 * current text on every change and replacing it with its trimmed form.
 */
package integra.itransaction.ipay.activities;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.widget.AppCompatEditText;

class LeadingSpaceTrimWatcher implements TextWatcher {

	final MerchantOnBoardingUCOBank activity;
	final AppCompatEditText editText;

	LeadingSpaceTrimWatcher(MerchantOnBoardingUCOBank activity, AppCompatEditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		if (editText.getText().toString().startsWith(" ")) {
			// trim also drops trailing spaces, so " ab " becomes "ab"; setText fires onTextChanged
			// again, which then finds no leading space and stops.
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
