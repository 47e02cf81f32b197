/*
 * Drives the purchase screen's bank spinner from the watched field's length. Exactly 14 characters
 * enable the spinner. At 15 or more, it is disabled and reset to selectedBankIndex, and
 * SessionStore.configValue and acquirer id "000000" are written into transactionData.
 */
package integra.itransaction.ipay.activities;

import android.text.Editable;
import android.text.TextWatcher;

import integra.itransaction.ipay.application.SessionStore;

class PurchaseLengthWatcher implements TextWatcher {
    final PurchaseScreen screen;

    PurchaseLengthWatcher(PurchaseScreen screen) {
        this.screen = screen;
    }

    /**
     * Below 14 characters nothing changes, so the spinner keeps the state it last had.
     */
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (charSequence.length() == 14) {
            screen.bankSpinner.setEnabled(true);
        } else if (charSequence.length() > 14) {
            screen.bankSpinner.setEnabled(false);
            screen.bankSpinner.setSelection(screen.selectedBankIndex);
            screen.transactionData.setBankNbin(SessionStore.configValue);
            screen.transactionData.setAcquirerId("000000");
        }
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }
}
