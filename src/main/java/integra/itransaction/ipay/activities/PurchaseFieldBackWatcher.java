/*
 * Returns focus to the amount field, with the cursor at its end, when the watched purchase field
 * is emptied outside manual focus mode. Any non-empty text shows the clear button instead.
 */
package integra.itransaction.ipay.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class PurchaseFieldBackWatcher implements TextWatcher {
    final PurchaseScreen screen;

    PurchaseFieldBackWatcher(PurchaseScreen screen) {
        this.screen = screen;
    }

    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // In manual focus mode an empty field leaves focus where it is.
        if (screen.manualFocusMode) {
            if (charSequence.length() > 0) {
                screen.clearButton.setVisibility(View.VISIBLE);
            }
        } else if (charSequence.length() != 0) {
            screen.clearButton.setVisibility(View.VISIBLE);
        } else {
            screen.amountEdit.requestFocus();
            screen.amountEdit.setSelection(screen.amountEdit.getText().length());
        }
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }
}
