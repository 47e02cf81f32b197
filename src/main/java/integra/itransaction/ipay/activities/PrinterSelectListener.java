/*
 * Receives printer taps from PrinterDeviceAdapter for ChoosePrinter; onPrinterClick has an empty
 * body, so a tap does nothing here.
 */
package integra.itransaction.ipay.activities;

import integra.itransaction.ipay.adapter.PrinterDeviceAdapter;
import integra.itransaction.ipay.pojo.printer.PrinterDevice;

class PrinterSelectListener implements PrinterDeviceAdapter.PrinterClickListener {

	final ChoosePrinter activity;

	PrinterSelectListener(ChoosePrinter activity) {
		this.activity = activity;
	}

	@Override
	public void onPrinterClick(PrinterDevice device) {

	}
}
