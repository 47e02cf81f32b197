package integra.itransaction.ipay.activities;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

class SendTransReportFromDateSetListener implements DatePickerDialog.OnDateSetListener {
    final SendTransReportActivity activity;

    SendTransReportFromDateSetListener(SendTransReportActivity activity) {
        this.activity = activity;
    }

    /**
     * The picker's month is zero-based like Calendar's, so month 0 formats as "01". Locale.ENGLISH keeps the digits
     * ASCII. Failures are logged and reported, and the label keeps its old text.
     */
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        try {
            activity.minCalendar.set(Calendar.YEAR, year);
            activity.minCalendar.set(Calendar.MONTH, month);
            activity.minCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            activity.startDateView.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(activity.minCalendar.getTime()));
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        }
    }
}
