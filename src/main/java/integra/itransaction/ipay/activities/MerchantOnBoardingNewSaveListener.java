/*
 * Save button handler for MerchantOnBoarding_New that stores the form through saveFields once
 * validateSignUp passes with false.
 */
package integra.itransaction.ipay.activities;

import android.view.View;

class MerchantOnBoardingNewSaveListener implements View.OnClickListener {
    /**
     * The screen whose fields are validated and saved.
     */
    final MerchantOnBoarding_New activity;

    MerchantOnBoardingNewSaveListener(MerchantOnBoarding_New activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Fields are saved only when validateSignUp(false) passes. Submit passes true instead.
        if (this.activity.validateSignUp(false)) {
            this.activity.saveFields();
        }

    }
}
