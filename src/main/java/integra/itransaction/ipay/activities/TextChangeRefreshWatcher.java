/*
 * Listens for text changes on the onboarding screen and reads the host's account number field and
 * config on every change, without updating any host state. The before-change and after-change
 * callbacks do nothing.
 */
package integra.itransaction.ipay.activities;

import android.text.Editable;
import android.text.TextWatcher;

class TextChangeRefreshWatcher implements TextWatcher {
    final MerchantOnBoarding_New host;

    TextChangeRefreshWatcher(MerchantOnBoarding_New activity) {
        host = activity;
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String accNo = host.accountNoEditText.getText().toString();
        int accNoLength = accNo.length();
        if (!host.appConfig.isAccountNumberCheckEnabled()) {
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }


}
