/*
 * Device callback for the update screen that acts on device info only: it saves the device code
 * into SessionState, logs it, and then calls initViews, so view setup runs after the code is
 * stored. Status events raise an "RD Service" dialog showing manufacturer and message joined by a
 * colon; PID data and auth results are ignored.
 */
package integra.itransaction.ipay.activities;

import integra.itransaction.ipay.model.rd_pojo.DeviceInfo;
import integra.itransaction.ipay.model.rd_pojo.PidData;
import integra.itransaction.ipay.handlers.DeviceCallback;
import integra.itransaction.ipay.preferences.SessionState;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

class DeviceUpdationRdCallback implements DeviceCallback {
    final DeviceUpdation activity;

    DeviceUpdationRdCallback(DeviceUpdation activity) {
        this.activity = activity;
    }

    @Override
    public void onDeviceInfo(DeviceInfo info) {
        // A failure in storing the code or in initViews is caught here, logged, reported to
        // CrashReporter and shown in a dialog whose OK button only dismisses it.
        try {
            SessionState.getInstance().setDeviceCode(info.getDc()); // it is actually the device-code
            AppLogger.logVerbose("Device Code : " + info.getDc());
            activity.initViews();
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);

            String title = activity.getString(R.string.oops_went_wrong);
            String message = activity.getString(R.string.exception_occured) + e.getMessage();
            DialogHelper.createPositiveDialog(activity, title, message, activity.getString(R.string.ok), (d, i) -> d.dismiss(), DialogHelper.defaultIconRes).show();
        }
    }

    @Override
    public void onPidData(PidData pid) {

    }

    @Override
    public void onStatus(String manufacturer, String message) {
        DialogHelper.createPositiveDialog(activity, "RD Service", manufacturer + ":" + message, activity.getString(R.string.ok), (d, i) -> d.dismiss(), DialogHelper.defaultIconRes).show();
    }

    @Override
    public void onAuthResult(boolean success) {

    }
}
