/*
 * Receives DatePicker date changes for MerchantOnBoarding and does nothing with them, since
 * onDateChanged is empty.
 */
package integra.itransaction.ipay.activities;

import android.widget.DatePicker;

class DateChangeListener implements DatePicker.OnDateChangedListener {

	final MerchantOnBoarding activity;

	DateChangeListener(MerchantOnBoarding activity) {
		this.activity = activity;
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

	}
}
