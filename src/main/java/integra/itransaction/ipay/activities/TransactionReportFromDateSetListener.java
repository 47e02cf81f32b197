package integra.itransaction.ipay.activities;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;

import java.text.SimpleDateFormat;
import java.util.Locale;

class TransactionReportFromDateSetListener implements DatePickerDialog.OnDateSetListener {
    final TransactionReportScreen screen;

    TransactionReportFromDateSetListener(TransactionReportScreen screen) {
        this.screen = screen;
    }

    /**
     * Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH; the month is zero-based on both
     * sides. The list reloads only after the label shows the new date. On error nothing reloads.
     */
    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
        try {
            screen.todayCalendar.set(1, i);
            screen.todayCalendar.set(2, i1);
            screen.todayCalendar.set(5, i2);
            screen.startDateView.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(screen.todayCalendar.getTime()));
            screen.loadTransactions();
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        }
    }
}
