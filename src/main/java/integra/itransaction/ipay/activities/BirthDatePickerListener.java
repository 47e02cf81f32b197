/*
 * Writes the date picked in the dialog into the activity's shared calendar and shows it in the
 * date-of-birth field as dd/MM/yyyy. Any exception is logged and reported, and the field keeps its
 * old text.
 */
package integra.itransaction.ipay.activities;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

class BirthDatePickerListener implements DatePickerDialog.OnDateSetListener {
    final MerchantOnBoarding_New activity;

    BirthDatePickerListener(MerchantOnBoarding_New activity) {
        this.activity = activity;
    }

    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The calendar is the activity's own field, so the picked date stays set on it after the
        // dialog closes.
        try {
            // The month arrives zero-based from the picker, so month 0 prints as 01.
            this.activity.calendar.set(Calendar.YEAR, year);
            this.activity.calendar.set(Calendar.MONTH, month);
            this.activity.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // Locale.ENGLISH fixes the digit form no matter what the device locale is; e.g. year
            // 1990, month 2, day 5 shows as 05/03/1990.
            this.activity.dobEditText.setText(new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(this.activity.calendar.getTime()));
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        }
    }
}
