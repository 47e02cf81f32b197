package integra.itransaction.ipay.activities;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;

import java.text.SimpleDateFormat;
import java.util.Locale;

class BirthDatePickerListener implements DatePickerDialog.OnDateSetListener {
    final MerchantOnBoarding_New activity;

    BirthDatePickerListener(MerchantOnBoarding_New activity) {
        this.activity = activity;
    }

    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        try {
            // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. The month arrives
            // zero-based from the picker, so month 0 prints as 01.
            this.activity.calendar.set(1, year);
            this.activity.calendar.set(2, month);
            this.activity.calendar.set(5, dayOfMonth);
            // Locale.ENGLISH keeps the dd/MM/yyyy digits in ASCII whatever the device locale.
            this.activity.dobEditText.setText(new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(this.activity.calendar.getTime()));
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        }
    }
}
