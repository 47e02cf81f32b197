package integra.itransaction.ipay.activities;

import integra.itransaction.ipay.handlers.DeviceCallback;
import integra.itransaction.ipay.model.rd_pojo.DeviceInfo;
import integra.itransaction.ipay.model.rd_pojo.PidData;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.preferences.SessionState;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

/**
 * Receives results from the RD service during login. Only device info and status are acted on; PID
 * data and auth results are ignored here.
 */
class RdServiceCallback implements DeviceCallback
{
    final LoginScreen screen;

    RdServiceCallback(LoginScreen instance)
    {
        screen = instance;
    }

    @Override
    public void onDeviceInfo(DeviceInfo deviceInfo)
    {
        try {
            // The device code from deviceInfo is stored as the session's Bluetooth address. A
            // failure here, such as a null deviceInfo, is reported and shown in a dialog instead.
            SessionState.getInstance().setBluetoothAddress(deviceInfo.getDc());
            AppLogger.logVerbose("Device Code : " + deviceInfo.getDc());
            AppLogger.logVerbose("Mi value : " + deviceInfo.getMi());
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            // The error text is joined to the message with no separator. OK closes the login screen.
            DialogHelper.createPositiveDialog(screen.activity, screen.getString(R.string.oops_went_wrong),
                            screen.getString(R.string.exception_occured) + e.getMessage(), screen.getString(R.string.ok),
                            new RdServiceErrorDialogListener(this), DialogHelper.defaultIconRes).show();
        }
    }

    @Override
    public void onPidData(PidData pidData)
    {
    }

    @Override
    public void onStatus(String status, String message)
    {
        // Shows the service's status and message as "status:message" in a dialog whose OK button
        // closes the login screen.
        DialogHelper.createPositiveDialog(screen.activity, "RD Service", status + ":" + message, screen.getString(R.string.ok),
                new RdServiceDismissListener(this), DialogHelper.defaultIconRes).show();
    }

    @Override
    public void onAuthResult(boolean result)
    {
    }
}
