/*
 * Date-change listener for the report activity whose onDateChanged is empty, so moving the picker
 * triggers nothing from this class.
 */
package integra.itransaction.ipay.activities;

import android.widget.DatePicker;

class TxnReportEndDateChangedListener implements DatePicker.OnDateChangedListener {
    final TxnReportByDateRange activity;

    TxnReportEndDateChangedListener(TxnReportByDateRange activity) {
        this.activity = activity;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

    }
}
