/*
 * Wrapper whose list field matches the printerDevice key. It stays null when that key is absent.
 */
package integra.itransaction.ipay.pojo.printer;

import java.util.List;

/**
 * The printer list read from the string printerDeviceListJson.
 */
public class PrinterDeviceList {
    private List<PrinterDevice> printerDevice;

    public List<PrinterDevice> getPrinterDevice() {
        return printerDevice;
    }
}
