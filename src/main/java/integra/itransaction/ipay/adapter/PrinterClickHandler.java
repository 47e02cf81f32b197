/*
 * Click handler that forwards its stored PrinterDevice to the listener's onPrinterClick; both
 * fields must be set before a click.
 */
package integra.itransaction.ipay.adapter;

import android.view.View;

import integra.itransaction.ipay.pojo.printer.PrinterDevice;

class PrinterClickHandler implements View.OnClickListener {
    PrinterDeviceAdapter.PrinterClickListener listener;
    PrinterDevice printerDevice;

    @Override
    public void onClick(View v) {
        listener.onPrinterClick(printerDevice);
    }
}
