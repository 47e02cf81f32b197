/*
 * Runs on every text change of the field it is attached to: it reads the current length of
 * accountNoInput and calls appConfig.getSiteLimit on MerchantOnBoarding, keeping no value between
 * calls, while beforeTextChanged and afterTextChanged do nothing.
 */
package integra.itransaction.ipay.activities;

import android.text.Editable;
import android.text.TextWatcher;

class MerchantOnBoardingRefreshWatcher implements TextWatcher {

    final MerchantOnBoarding merchantOnBoarding;

    MerchantOnBoardingRefreshWatcher(MerchantOnBoarding aThis) {
        this.merchantOnBoarding = aThis;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        merchantOnBoarding.accountNoInput.getText().toString().length();
        merchantOnBoarding.appConfig.getSiteLimit();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
