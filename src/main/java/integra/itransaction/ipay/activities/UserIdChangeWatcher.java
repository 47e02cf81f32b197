/*
 * Resets the user-id check label on MerchantOnBoarding_New to the userid_check text on every edit
 * of the user-id field, so any earlier message in that label is replaced as soon as the id is
 * edited.
 */
package integra.itransaction.ipay.activities;

import android.text.Editable;
import android.text.TextWatcher;

import integra.ubi.aadhaarpay.R;

class UserIdChangeWatcher implements TextWatcher {
    final MerchantOnBoarding_New activity;

    UserIdChangeWatcher(MerchantOnBoarding_New activity) {
        this.activity = activity;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.activity.checkUserIdText.setText(this.activity.getResources().getString(R.string.userid_check));
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
    }
}
