/*
 * Writes the date picked in a DatePickerDialog into the activity's shared calendar, then shows it
 * in the date of birth field as day/month/year.
 */
package integra.itransaction.ipay.activities;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

class UcoDateSetListener implements DatePickerDialog.OnDateSetListener {

	final MerchantOnBoardingUCOBank activity;

	UcoDateSetListener(MerchantOnBoardingUCOBank activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		try {
			activity.calendar.set(Calendar.YEAR, year);
			// monthOfYear is zero-based like Calendar.MONTH, so it passes straight through: 2000,
			// 0, 15 shows "15/01/2000".
			activity.calendar.set(Calendar.MONTH, monthOfYear);
			activity.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			String dob = "dd/MM/yyyy";
			// A fixed English locale keeps the output the same whatever the device locale is.
			SimpleDateFormat sdf = new SimpleDateFormat(dob, Locale.ENGLISH);
			activity.dobInput.setText(sdf.format(activity.calendar.getTime()));
		} catch (Exception e) {
			// On failure the field keeps its previous text, while the calendar may already hold
			// some of the new fields.
			AppLogger.printStackTrace(e);
			CrashReporter.reportException(e);
		}
	}
}
