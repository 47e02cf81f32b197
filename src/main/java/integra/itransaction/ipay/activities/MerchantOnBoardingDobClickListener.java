/*
 * Click handler that hands date-of-birth entry to MerchantOnBoarding.openDatePicker. Picking and
 * storing the date happen there, not here.
 */
package integra.itransaction.ipay.activities;

import android.view.View;

class MerchantOnBoardingDobClickListener implements View.OnClickListener {
    final MerchantOnBoarding activity;

    MerchantOnBoardingDobClickListener(MerchantOnBoarding activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Every click opens the date picker, with no state checked first.
        this.activity.openDatePicker();
    }
}
