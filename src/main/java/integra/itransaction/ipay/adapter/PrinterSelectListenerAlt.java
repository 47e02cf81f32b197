/*
 * On click, writes its fixed position into the PrinterDeviceAdapter's selectedPosition and
 * notifies the adapter that its data changed, prompting a rebind.
 */
package integra.itransaction.ipay.adapter;

import android.view.View;

class PrinterSelectListenerAlt implements View.OnClickListener {
    final PrinterDeviceAdapter adapter;
    final int position;

    PrinterSelectListenerAlt(PrinterDeviceAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
    }
}
