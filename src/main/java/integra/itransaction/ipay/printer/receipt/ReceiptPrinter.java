/*
 * Reads the stored printer name from SQLite, resolves it to a bonded device address and launches
 * RDActivity with the job. This object registers itself as RDActivity's callback and turns its
 * results into ReceiptPrintListener calls. Device info and PID data callbacks are ignored.
 */
package integra.itransaction.ipay.printer.receipt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;

import integra.itransaction.ipay.activities.RDActivity;
import integra.itransaction.ipay.handlers.DeviceCallback;
import integra.itransaction.ipay.model.rd_pojo.DeviceInfo;
import integra.itransaction.ipay.model.rd_pojo.PidData;
import integra.itransaction.ipay.sqlitedatabase.SQLiteDataBaseHandler;

/**
 * Prints a receipt on the stored printer through the RD service: RDActivity's PRINT request turns
 * the title / content / newline / logo entries of the JSON object into the printer's PostAuth
 * text. The RD service's answer comes back as the auth result.
 */
public class ReceiptPrinter implements DeviceCallback {

    private final Context context;
    private final ReceiptPrintListener listener;

    public ReceiptPrinter(Context context, ReceiptPrintListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * printData is a JSON object of print keys to text, in print order.
     */
    public void print(String printData) {
        SQLiteDataBaseHandler db = new SQLiteDataBaseHandler(context);
        db.openDatabase();
        String devName = db.getPrinterDevice();
        db.initHelper();

        // Registration goes through a static setter before startActivity, so RDActivity reports to
        // whichever ReceiptPrinter called print() most recently.
        RDActivity.setAppContext(this);
        Intent intent = new Intent(context, RDActivity.class);
        intent.putExtra("Key", "PRINT");
        intent.putExtra("data", printData);
        intent.putExtra("devName", devName);
        // An empty address is sent when the name is null or not bonded, or when Bluetooth is
        // unavailable; RDActivity still receives the name in every case.
        intent.putExtra("devMac", findAddress(devName));
        context.startActivity(intent);
    }

    /**
     * The address of the bonded device with that name, or an empty string.
     */
    private String findAddress(String devName) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || devName == null) {
            return "";
        }
        try {
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                // Names are compared exactly, including case. If two bonded devices share a name,
                // the first in set order wins.
                if (devName.equals(device.getName())) {
                    return device.getAddress();
                }
            }
        } catch (SecurityException e) {
            return "";
        }
        return "";
    }

    @Override
    public void onAuthResult(boolean success) {
        if (success) {
            listener.onPrintSuccess("Print Success");
        } else {
            listener.onPrintFailure("Print failed");
        }
    }

    @Override
    public void onStatus(String status, String message) {
        // Every status callback is reported as a failure in the form status:message; for example,
        // status "E1" with message "busy" becomes "E1:busy".
        listener.onPrintFailure(status + ":" + message);
    }

    @Override
    public void onDeviceInfo(DeviceInfo deviceInfo) {
    }

    @Override
    public void onPidData(PidData pidData) {
    }
}
