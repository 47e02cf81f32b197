/*
 * Handles RD service device callbacks for the onboarding screen. Device info stores the reported
 * device code in the shared SessionState singleton, and status reports are shown to the user in a
 * dialog. PID data and auth results are received but ignored. Each dialog is built with
 * DialogHelper on the host activity and has an OK button whose listener takes no action.
 */
package integra.itransaction.ipay.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import integra.itransaction.ipay.handlers.DeviceCallback;
import integra.itransaction.ipay.model.rd_pojo.DeviceInfo;
import integra.itransaction.ipay.model.rd_pojo.PidData;
import integra.itransaction.ipay.preferences.SessionState;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

class RdServiceCallback3 implements DeviceCallback {
    final MerchantOnBoarding_New host;

    RdServiceCallback3(MerchantOnBoarding_New activity) {
        host = activity;
    }

    @Override
    public void onDeviceInfo(DeviceInfo device) {
        try {
            // Any exception in this block, such as a NullPointerException from a null device, is
            // logged, reported and shown in a dialog with the exception message appended.
            SessionState.getInstance().setDeviceCode(device.getDc());
            AppLogger.logVerbose("Device Code : " + device.getDc());
        } catch (final Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            OnClickListener listener = new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            };
            final Dialog dialog = DialogHelper.createPositiveDialog(host, host.getString(R.string.oops_went_wrong), host.getString(R.string.exception_occured) + e.getMessage(), host.getString(R.string.ok), listener, DialogHelper.defaultIconRes);
            dialog.show();
        }
    }


    @Override
    public void onPidData(PidData pidData) {

    }

    @Override
    public void onAuthResult(boolean isSuccess) {

    }

    @Override
    public void onStatus(String errCode, String errMessage) {
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        };
        // The dialog text joins code and message with a colon; for example, code 100 with message
        // Device not ready reads "100:Device not ready".
        final Dialog dialog1 = DialogHelper.createPositiveDialog(host, "RD Service", errCode + ":" + errMessage, host.getString(R.string.ok), listener, DialogHelper.defaultIconRes);
        dialog1.show();
    }
}
