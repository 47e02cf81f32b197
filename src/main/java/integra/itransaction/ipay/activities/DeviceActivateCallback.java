/*
 * Callback that reacts to results from the biometric device service. onDeviceInfo stores the
 * device code in the SessionState singleton, logs it and then asks the activity to build its
 * views. Any exception from these steps, including one from initViews, is logged, reported through
 * CrashReporter and shown to the user in an OK-only dialog. onStatus shows the service name and
 * status in a dialog. onPidData and onAuthResult take no action.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

import integra.itransaction.ipay.model.rd_pojo.DeviceInfo;
import integra.itransaction.ipay.model.rd_pojo.PidData;
import integra.itransaction.ipay.handlers.DeviceCallback;
import integra.itransaction.ipay.preferences.SessionState;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

class DeviceActivateCallback implements DeviceCallback {
    final DeviceActivate activity;

    DeviceActivateCallback(DeviceActivate activity) {
        this.activity = activity;
    }

    @Override
    public void onDeviceInfo(DeviceInfo deviceInfo) {
        try {
            // The device code is stored before initViews runs, so it is already in the session
            // while the views are set up. A null deviceInfo throws here and falls through to the
            // catch block.
            SessionState.getInstance().setDeviceCode(deviceInfo.getDc());
            AppLogger.logVerbose("Device Code : " + deviceInfo.getDc());
            activity.initViews();
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            String title = activity.getString(R.string.oops_went_wrong);
            // The exception text is appended directly to the message, so a null message shows up
            // as "null".
            String message = activity.getString(R.string.exception_occured) + e.getMessage();
            DialogHelper.createPositiveDialog(activity, title, message,
                    activity.getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        // The OK button's listener is empty; pressing it only closes the dialog if
                        // DialogHelper's dialog does so itself.
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                        }
                    },
                    DialogHelper.defaultIconRes).show();
        }
    }

    @Override
    public void onStatus(String service, String status) {
        // The message is the service and status joined by a colon. For example, service "RD" with
        // status "READY" gives "RD:READY".
        DialogHelper.createPositiveDialog(activity, "RD Service", service + ":" + status,
                activity.getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                    }
                },
                DialogHelper.defaultIconRes).show();
    }

    @Override
    public void onPidData(PidData pidData) {
    }

    @Override
    public void onAuthResult(boolean isSuccess) {
    }
}
