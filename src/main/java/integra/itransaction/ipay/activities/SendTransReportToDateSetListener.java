/*
 * Copies the date chosen in the to-date dialog into the report-sending activity's maxCalendar and
 * shows it in endDateView as yyyy-MM-dd.
 */
package integra.itransaction.ipay.activities;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

class SendTransReportToDateSetListener implements DatePickerDialog.OnDateSetListener {
    final SendTransReportActivity activity;

    SendTransReportToDateSetListener(SendTransReportActivity activity) {
        this.activity = activity;
    }

    /**
     * Same mapping as the from-date listener, but into maxCalendar and the end-date label. Errors
     * are only logged and reported.
     */
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        try {
            // Calendar recomputes only on getTime(), so the three sets act together and a stale
            // day such as 31 cannot roll a shorter month over.
            activity.maxCalendar.set(Calendar.YEAR, year);
            activity.maxCalendar.set(Calendar.MONTH, month);
            activity.maxCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            activity.endDateView.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(activity.maxCalendar.getTime()));
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        }
    }
}
