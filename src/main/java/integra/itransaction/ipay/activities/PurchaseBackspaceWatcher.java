/*
 * Moves focus back one step on the purchase form when the watched field is emptied, and otherwise
 * shows the clear button. In manual focus mode only the clear button is touched.
 */
package integra.itransaction.ipay.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class PurchaseBackspaceWatcher implements TextWatcher {
    final PurchaseScreen screen;

    PurchaseBackspaceWatcher(PurchaseScreen screen) {
        this.screen = screen;
    }

    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (screen.manualFocusMode) {
            if (charSequence.length() > 0) {
                screen.clearButton.setVisibility(View.VISIBLE);
            }
        } else if (charSequence.length() != 0) {
            screen.clearButton.setVisibility(View.VISIBLE);
        } else if (screen.hideCustomerMobile) {
            screen.aadhaarEdit.requestFocus();
            screen.aadhaarEdit.setSelection(screen.aadhaarEdit.getText().length());
        } else {
            screen.customerMobileEdit.requestFocus();
            screen.customerMobileEdit.setSelection(screen.customerMobileEdit.getText().length());
        }
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }
}
