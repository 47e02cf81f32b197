/*
 * Strips leading spaces from the AppCompatEditText given at construction whenever it changes, so
 * the field does not keep text that starts with a space.
 */
package integra.itransaction.ipay.activities;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.widget.AppCompatEditText;

class MerchantOnBoardingTrimWatcher implements TextWatcher {

    final AppCompatEditText editText;
    final MerchantOnBoarding merchantOnBoarding;

    MerchantOnBoardingTrimWatcher(MerchantOnBoarding aThis, AppCompatEditText editText) {
        this.merchantOnBoarding = aThis;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // trim also removes trailing spaces, so " ab " becomes "ab"; setText re-triggers this
        // watcher, which stops once the text no longer starts with a space.
        if (editText.getText().toString().startsWith(" ")) {
            editText.setText(editText.getText().toString().trim());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
