/*
 * Listens to live date changes in the from-date picker of the transaction report screen; scrolling
 * the picker updates no state here.
 */
package integra.itransaction.ipay.activities;

import android.widget.DatePicker;

class TransactionReportFromDateChangedListener implements DatePicker.OnDateChangedListener {
    final TransactionReportScreen screen;

    TransactionReportFromDateChangedListener(TransactionReportScreen screen) {
        this.screen = screen;
    }

    public void onDateChanged(DatePicker datePicker, int i, int i1, int i2) {
    }
}
