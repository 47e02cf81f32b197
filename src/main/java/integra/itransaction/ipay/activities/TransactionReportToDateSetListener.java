package integra.itransaction.ipay.activities;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;

import java.text.SimpleDateFormat;
import java.util.Locale;

class TransactionReportToDateSetListener implements DatePickerDialog.OnDateSetListener {
    final TransactionReportScreen screen;

    TransactionReportToDateSetListener(TransactionReportScreen screen) {
        this.screen = screen;
    }

    /**
     * Writes the picked date into startCalendar and the end-date label, then reloads the list.
     * Fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. Errors skip the reload.
     */
    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
        try {
            screen.startCalendar.set(1, i);
            screen.startCalendar.set(2, i1);
            screen.startCalendar.set(5, i2);
            screen.endDateView.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(screen.startCalendar.getTime()));
            screen.loadTransactions();
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        }
    }
}
