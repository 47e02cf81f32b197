/*
 * Handles RD service device events for LoginScreen. Device info stores the device code in the
 * SessionState singleton and logs the code and the mi value; a status report is shown in an "RD
 * Service" dialog; PID data and auth results are accepted with empty bodies.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

import integra.itransaction.ipay.handlers.DeviceCallback;
import integra.itransaction.ipay.model.rd_pojo.DeviceInfo;
import integra.itransaction.ipay.model.rd_pojo.PidData;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.preferences.SessionState;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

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
        // Any exception while reading device info is logged, reported to CrashReporter and shown
        // in a dialog with its message appended, rather than leaving this callback.
        try {
            // The code is stored before the logging lines, so a failure while logging still leaves
            // it set in the session state.
            SessionState.getInstance().setDeviceCode(deviceInfo.getDc());
            AppLogger.logVerbose("Device Code : " + deviceInfo.getDc());
            AppLogger.logVerbose("Mi value : " + deviceInfo.getMi());
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createPositiveDialog(screen.activity, screen.getString(R.string.oops_went_wrong),
                            screen.getString(R.string.exception_occured) + e.getMessage(), screen.getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // OK only dismisses the dialog; nothing is retried.
                                    dialogInterface.dismiss();
                                }
                            }, DialogHelper.defaultIconRes).show();
        }
    }

    @Override
    public void onPidData(PidData pidData)
    {
    }

    @Override
    public void onStatus(String status, String message)
    {
        // Status and message are joined by a bare colon, so status "0" with message "ready" shows
        // as "0:ready".
        DialogHelper.createPositiveDialog(screen.activity, "RD Service", status + ":" + message, screen.getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }, DialogHelper.defaultIconRes).show();
    }

    @Override
    public void onAuthResult(boolean result)
    {
    }
}
