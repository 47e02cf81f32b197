/*
 * Applies the end date chosen in the transaction report screen's to-date dialog. The calendar, the
 * visible label and the loaded list change in that order, and each call builds its own formatter
 * with ASCII digits.
 */
package integra.itransaction.ipay.activities;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

class TransactionReportToDateSetListener implements DatePickerDialog.OnDateSetListener {
    final TransactionReportScreen screen;

    TransactionReportToDateSetListener(TransactionReportScreen screen) {
        this.screen = screen;
    }

    /**
     * Writes the picked date into startCalendar and the end-date label, then reloads the list.
     * Errors skip the reload.
     */
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        try {
            // The month comes zero-based from the picker, so index 11 prints as "12" in the label.
            screen.startCalendar.set(Calendar.YEAR, year);
            screen.startCalendar.set(Calendar.MONTH, month);
            screen.startCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            screen.endDateView.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(screen.startCalendar.getTime()));
            screen.loadTransactions();
        } catch (Exception e) {
            // A failure in loadTransactions() leaves startCalendar and endDateView already showing
            // the new date.
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        }
    }
}
