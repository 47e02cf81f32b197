/*
 * Applies the start date chosen in the transaction report screen's from-date dialog. The date goes
 * into todayCalendar, appears in startDateView as yyyy-MM-dd and triggers loadTransactions().
 */
package integra.itransaction.ipay.activities;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

class TransactionReportFromDateSetListener implements DatePickerDialog.OnDateSetListener {
    final TransactionReportScreen screen;

    TransactionReportFromDateSetListener(TransactionReportScreen screen) {
        this.screen = screen;
    }

    /**
     * The month is zero-based on both sides. The list reloads only after the label shows the new date. On error nothing reloads.
     */
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        try {
            // The three fields take effect together when getTime() recomputes, so an old day such
            // as 31 does not spill into the next month.
            screen.todayCalendar.set(Calendar.YEAR, year);
            screen.todayCalendar.set(Calendar.MONTH, month);
            screen.todayCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            screen.startDateView.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(screen.todayCalendar.getTime()));
            screen.loadTransactions();
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        }
    }
}
