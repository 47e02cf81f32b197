/*
 * Text watcher for the ALB screen that clears a field holding just "0" and trims a field that
 * starts with a space.
 */
package integra.itransaction.ipay.activities;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.widget.AppCompatEditText;

class LeadingZeroTextWatcher implements TextWatcher {
    private final MerchantOnBoarding_ALB alb;
    private final AppCompatEditText text;

    LeadingZeroTextWatcher(MerchantOnBoarding_ALB alb, AppCompatEditText text) {
        this.alb = alb;
        this.text = text;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // String.matches must match the whole text, so only exactly "0" is cleared. "05" is left
        // as it is.
        if (this.text.getText().toString().matches("^0")) {
            // setText fires this watcher again. On that second pass the text no longer matches, so
            // the recursion stops after one round.
            this.text.setText("");
        }
        if (this.text.getText().toString().startsWith(" ")) {
            // trim also strips trailing spaces. For example, " ab " becomes "ab".
            this.text.setText(this.text.getText().toString().trim());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
