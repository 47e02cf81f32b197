/*
 * Focus listener that asks the UCO Bank activity to check user id availability each time the
 * watched view loses focus.
 */
package integra.itransaction.ipay.activities;

import android.view.View;

class OnFocusLostListener implements View.OnFocusChangeListener {

    private final MerchantOnBoardingUCOBank activity;

    OnFocusLostListener(MerchantOnBoardingUCOBank activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            activity.checkUserIdAvailability();
        }
    }
}
