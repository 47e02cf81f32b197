/*
 * Click handler that hands date entry on MerchantOnBoarding_New to its openDatePicker method.
 */
package integra.itransaction.ipay.activities;

import android.view.View;

class MerchantOnBoardingNewDatePickerListener implements View.OnClickListener {
    /**
     * The screen whose picker opens on each click.
     */
    final MerchantOnBoarding_New activity;

    MerchantOnBoardingNewDatePickerListener(MerchantOnBoarding_New activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Every click opens the date picker, with no state checked first.
        this.activity.openDatePicker();
    }
}
