/*
 * Listens to live date changes in the from-date picker of the report-sending activity; scrolling
 * the picker updates no state here.
 */
package integra.itransaction.ipay.activities;

import android.widget.DatePicker;

class SendTransReportFromDateChangeListener implements DatePicker.OnDateChangedListener {
    final SendTransReportActivity activity;

    SendTransReportFromDateChangeListener(SendTransReportActivity activity) {
        this.activity = activity;
    }

    public void onDateChanged(DatePicker datePicker, int i, int i1, int i2) {
    }
}
