/*
 * Text watcher for the ALB screen that resets the user id status label to the "check" text on
 * every edit. Any earlier availability result shown there is replaced as soon as the text changes.
 */
package integra.itransaction.ipay.activities;

import android.text.Editable;
import android.text.TextWatcher;

import integra.ubi.aadhaarpay.R;

class UserIdCheckTextWatcher implements TextWatcher {

    private final MerchantOnBoarding_ALB activity;

    UserIdCheckTextWatcher(MerchantOnBoarding_ALB activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.userIdStatusText.setText(activity.getResources().getString(R.string.userid_check));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
