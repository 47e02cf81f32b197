/*
 * Watches an outlet registration text field and sets the registration's hasChanges flag on every
 * text change. The before and after callbacks do nothing, so only onTextChanged reacts.
 */
package integra.itransaction.ipay.activities.corporate_merchant;

import android.text.Editable;
import android.text.TextWatcher;

class OutletTextWatcher implements TextWatcher {
    final OutletRegistration registration;

    OutletTextWatcher(OutletRegistration registration) {
        this.registration = registration;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        registration.hasChanges = true;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
