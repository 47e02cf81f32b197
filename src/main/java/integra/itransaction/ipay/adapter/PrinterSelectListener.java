/*
 * Click handler that marks a fixed row position as selected in a PrinterDeviceAdapter, then calls
 * notifyDataSetChanged so the adapter's rows are bound again.
 */
package integra.itransaction.ipay.adapter;

import android.view.View;

class PrinterSelectListener implements View.OnClickListener {
    final PrinterDeviceAdapter adapter;
    final int position;

    PrinterSelectListener(PrinterDeviceAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
    }
}
