/*
 * Advances focus through the purchase form as the watched field fills, unless the screen is in
 * manual focus mode, where it only shows the clear button for non-empty text.
 */
package integra.itransaction.ipay.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class PurchaseAutoAdvanceWatcher implements TextWatcher {
    final PurchaseScreen screen;

    PurchaseAutoAdvanceWatcher(PurchaseScreen screen) {
        this.screen = screen;
    }

    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (screen.manualFocusMode) {
            if (charSequence.length() > 0) {
                screen.clearButton.setVisibility(View.VISIBLE);
            }
        } else {
            // The tenth character moves focus to the amount field and also shows the clear button.
            // An emptied field sends focus back to the Aadhaar field with the cursor at its end.
            if (charSequence.length() == 10) {
                screen.amountEdit.requestFocus();
            }
            if (charSequence.length() == 0) {
                screen.aadhaarEdit.requestFocus();
                screen.aadhaarEdit.setSelection(screen.aadhaarEdit.getText().length());
            } else {
                screen.clearButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }
}
