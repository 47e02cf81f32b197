/*
 * Text watcher that rewrites the MerchantOnBoarding_New user id field whenever its text holds a
 * space character.
 */
package integra.itransaction.ipay.activities;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Text watcher for the user ID field of MerchantOnBoarding_New. It removes spaces from the user ID
 * and moves the cursor to the end, as the other onboarding screens do.
 */
class UserIdFormatWatcher implements TextWatcher {
    final MerchantOnBoarding_New activity;

    UserIdFormatWatcher(MerchantOnBoarding_New activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString().replaceAll(" ", "");
        // The text is rewritten only when a space was removed. setText fires this watcher again,
        // but the second pass finds no spaces and stops. For example, typing ab c becomes abc with
        // the cursor after c. Tabs are left alone.
        if (!s.toString().equals(text)) {
            activity.userIdEditText.setText(text);
            activity.userIdEditText.setSelection(text.length());
        }
    }
}
