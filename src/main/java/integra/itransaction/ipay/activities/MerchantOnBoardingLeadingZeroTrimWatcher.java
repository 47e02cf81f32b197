/*
 * Cleans the AppCompatEditText given at construction as it is edited: text that is exactly "0" is
 * cleared, and leading or trailing spaces are trimmed. Each setText fires this watcher again, and
 * those re-entrant calls end once no rule matches.
 */
package integra.itransaction.ipay.activities;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.widget.AppCompatEditText;

class MerchantOnBoardingLeadingZeroTrimWatcher implements TextWatcher {

    final AppCompatEditText editText;
    final MerchantOnBoarding merchantOnBoarding;

    MerchantOnBoardingLeadingZeroTrimWatcher(MerchantOnBoarding aThis, AppCompatEditText editText) {
        this.merchantOnBoarding = aThis;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // matches needs the whole string to match, so "0" is cleared but "05" stays.
        if (editText.getText().toString().matches("^0")) {
            editText.setText("");
        }
        if (editText.getText().toString().startsWith(" ")) {
            editText.setText(editText.getText().toString().trim());
        }
        if (editText.getText().toString().endsWith(" ")) {
            editText.setText(editText.getText().toString().trim());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
