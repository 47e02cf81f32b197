/*
 * Read-only printer entry filled reflectively. interfaceType and defaultDevice are primitives, so
 * missing keys read as 0 and false rather than null.
 */
package integra.itransaction.ipay.pojo.printer;

/**
 * One printer: its name, interface type and whether it is the default.
 */
public class PrinterDevice {
    private String deviceName;
    private int interfaceType;
    private boolean defaultDevice;

    public String getDeviceName() {
        return deviceName;
    }

    public int getInterfaceType() {
        return interfaceType;
    }

    public boolean isDefaultDevice() {
        return defaultDevice;
    }
}
