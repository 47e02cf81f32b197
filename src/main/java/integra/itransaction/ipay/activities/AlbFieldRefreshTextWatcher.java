/*
 * Text watcher for the ALB onboarding screen. Its only active callback is onTextChanged, which
 * reads the length of the activity's account-number field and the configured account-number length
 * on each edit.
 */
package integra.itransaction.ipay.activities;

import android.text.Editable;
import android.text.TextWatcher;

class AlbFieldRefreshTextWatcher implements TextWatcher {
    private final MerchantOnBoarding_ALB activity;

    AlbFieldRefreshTextWatcher(MerchantOnBoarding_ALB activity) {
        this.activity = activity;
    }

    /**
     * Runs on every edit of the watched text. It reads from the activity's accountNoEdit field and
     * appConfig rather than from the s argument.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.accountNoEdit.getText().toString().length();
        activity.appConfig.getAccountNumberLength();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
