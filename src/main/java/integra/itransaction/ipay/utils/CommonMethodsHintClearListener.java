/*
 * On click, blanks the placeholder text of the field stored in hintField and leaves the typed text
 * as it is.
 */
package integra.itransaction.ipay.utils;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Clears the hint on click. hintField has no constructor and must be assigned first.
 */
final class CommonMethodsHintClearListener implements View.OnClickListener {
    AppCompatEditText hintField;

    @Override
    public void onClick(View view) {
        this.hintField.setHint("");
    }
}
