/*
 * Holds the onboarding activity but ignores every date change, so picking a date updates no host
 * state.
 */
package integra.itransaction.ipay.activities;

import android.widget.DatePicker;

class DatePickerListener implements DatePicker.OnDateChangedListener {
    final MerchantOnBoarding_New host;

    DatePickerListener(MerchantOnBoarding_New activity) {
        host = activity;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

    }


}
