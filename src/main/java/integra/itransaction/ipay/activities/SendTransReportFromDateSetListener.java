package integra.itransaction.ipay.activities;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;

import java.text.SimpleDateFormat;
import java.util.Locale;

class SendTransReportFromDateSetListener implements DatePickerDialog.OnDateSetListener {
    final SendTransReportActivity activity;

    SendTransReportFromDateSetListener(SendTransReportActivity activity) {
        this.activity = activity;
    }

    /**
     * Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. The picker's month is
     * zero-based like Calendar's, so month 0 formats as "01". Locale.ENGLISH keeps the digits
     * ASCII. Failures are logged and reported, and the label keeps its old text.
     */
    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
        try {
            activity.minCalendar.set(1, i);
            activity.minCalendar.set(2, i1);
            activity.minCalendar.set(5, i2);
            activity.startDateView.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(activity.minCalendar.getTime()));
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        }
    }
}
