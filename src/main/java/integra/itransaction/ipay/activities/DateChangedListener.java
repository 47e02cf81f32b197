/*
 * Date picker listener tied to the UCO Bank onboarding activity. It receives date changes but
 * takes no action on them.
 */
package integra.itransaction.ipay.activities;

import android.widget.DatePicker;

class DateChangedListener implements DatePicker.OnDateChangedListener {

    private final MerchantOnBoardingUCOBank activity;

    DateChangedListener(MerchantOnBoardingUCOBank activity) {
        this.activity = activity;
    }

    @Override
    public void onDateChanged(DatePicker datePicker, int year, int month, int dayOfMonth) {

    }
}
