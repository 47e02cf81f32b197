/*
 * Ties the purchase screen's clear button to the watched field: the button is shown while the
 * field has text and hidden once it is emptied. Among the purchase watchers here, this is the only
 * one that hides the button.
 */
package integra.itransaction.ipay.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class PurchaseClearButtonWatcher implements TextWatcher {
    final PurchaseScreen screen;

    PurchaseClearButtonWatcher(PurchaseScreen screen) {
        this.screen = screen;
    }

    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (charSequence.length() == 0) {
            screen.clearButton.setVisibility(View.GONE);
        } else {
            screen.clearButton.setVisibility(View.VISIBLE);
        }
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }
}
