/*
 * Scans the bonded list rather than running a discovery, so a printer must be paired beforehand.
 * The match uses the major device class only and takes the first hit in the order the set returns.
 */
package integra.itransaction.ipay.printer.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;

/**
 * Picks the printer to connect to among the bonded Bluetooth devices.
 */
public class BluetoothPrinters {

    /** The first bonded device of the imaging (printer) class. */
    public static final BluetoothPrinters DEFAULT_PRINTER = new BluetoothPrinters();

    /**
     * Returns the first bonded printer, or null when Bluetooth is off or absent, no printer is
     * bonded, or the Bluetooth permission is missing.
     */
    public BluetoothDevice find() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            return null;
        }
        try {
            // getBondedDevices returns a Set, so when two printers are bonded, which one comes
            // first is not fixed.
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                BluetoothClass deviceClass = device.getBluetoothClass();
                // Devices that report no class are skipped instead of stopping the scan.
                if (deviceClass != null
                        && deviceClass.getMajorDeviceClass() == BluetoothClass.Device.Major.IMAGING) {
                    return device;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return null;
    }
}
