/*
 * Runs the host's user ID availability check each time the watched field loses focus. Gaining
 * focus does nothing.
 */
package integra.itransaction.ipay.activities;

import android.view.View;

class FocusValidationListener implements View.OnFocusChangeListener {
    final MerchantOnBoarding_New host;

    FocusValidationListener(MerchantOnBoarding_New activity) {
        host = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            host.checkUserIdAvailability();
        }
        return;
    }


}
