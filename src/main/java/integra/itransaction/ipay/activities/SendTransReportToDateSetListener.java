package integra.itransaction.ipay.activities;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;

import java.text.SimpleDateFormat;
import java.util.Locale;

class SendTransReportToDateSetListener implements DatePickerDialog.OnDateSetListener {
    final SendTransReportActivity activity;

    SendTransReportToDateSetListener(SendTransReportActivity activity) {
        this.activity = activity;
    }

    /**
     * Same mapping as the from-date listener, but into maxCalendar and the end-date label: fields
     * 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. Errors are only logged and reported.
     */
    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
        try {
            activity.maxCalendar.set(1, i);
            activity.maxCalendar.set(2, i1);
            activity.maxCalendar.set(5, i2);
            activity.endDateView.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(activity.maxCalendar.getTime()));
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        }
    }
}
