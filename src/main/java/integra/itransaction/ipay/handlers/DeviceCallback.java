/*
 * Receives a device flow's results: authentication outcome, device information, captured PID data,
 * and status text with a message.
 */
package integra.itransaction.ipay.handlers;

import integra.itransaction.ipay.model.rd_pojo.DeviceInfo;
import integra.itransaction.ipay.model.rd_pojo.PidData;

public interface DeviceCallback {
    void onAuthResult(boolean success);
    void onDeviceInfo(DeviceInfo deviceInfo);
    void onPidData(PidData pidData);
    void onStatus(String status, String message);
}
