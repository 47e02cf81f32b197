/*
 * Start-date change listener for the report activity; onDateChanged is empty, so changes in the
 * picker are not acted on by this class.
 */
package integra.itransaction.ipay.activities;

import android.widget.DatePicker;

class TxnReportStartDateChangedListener implements DatePicker.OnDateChangedListener {
    final TxnReportByDateRange activity;

    TxnReportStartDateChangedListener(TxnReportByDateRange activity) {
        this.activity = activity;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

    }
}
