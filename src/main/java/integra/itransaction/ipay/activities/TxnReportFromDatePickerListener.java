/*
 * Handles the date chosen in a picker dialog: it writes the year, month and day into the
 * activity's todayCalendar and shows that calendar as yyyy-MM-dd in startDateText. Any exception
 * is logged, reported and shown in a simple OK dialog.
 */
package integra.itransaction.ipay.activities;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

class TxnReportFromDatePickerListener implements DatePickerDialog.OnDateSetListener {

    final TxnReportByDateRange activity;

    TxnReportFromDatePickerListener(TxnReportByDateRange activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int mYear, int mMonth, int mDay) {
        try {
            // The month is zero-based as in Calendar, so picking March passes 2; time-of-day
            // fields keep whatever todayCalendar already held.
            activity.todayCalendar.set(Calendar.YEAR, mYear);
            activity.todayCalendar.set(Calendar.MONTH, mMonth);
            activity.todayCalendar.set(Calendar.DAY_OF_MONTH, mDay);
            // Locale.ENGLISH fixes the output to ASCII digits whatever the device locale.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            activity.startDateText.setText(sdf.format(activity.todayCalendar.getTime()));
        } catch (Exception e) {
            CrashReporter.reportException(e);
            AppLogger.printStackTrace(e);

            String title = activity.getString(R.string.oops_went_wrong);
            String message = activity.getString(R.string.exception_occured) + "\n" + e.getMessage();
            DialogHelper.createSimpleDialog(activity, title, message, activity.getString(R.string.ok)).show();
        }

    }
}
