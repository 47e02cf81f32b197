/*
 * Receives RD service device events for MerchantOnBoarding. Only device info moves the flow on:
 * its device code is stored in the SessionState singleton and then checkUserIdAvailable runs. A
 * status report opens a Retry/Cancel dialog showing the device name and status, while PID data and
 * auth results are ignored here.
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

class MerchantOnBoardingRdServiceCallback implements DeviceCallback {

    final MerchantOnBoarding merchantOnBoarding;

    MerchantOnBoardingRdServiceCallback(MerchantOnBoarding aThis) {
        this.merchantOnBoarding = aThis;
    }

    @Override
    public void onDeviceInfo(DeviceInfo deviceInfo) {
        try {
            // Storing first means the device code is already in SessionState when
            // checkUserIdAvailable runs.
            SessionState.getInstance().setDeviceCode(deviceInfo.getDc());
            AppLogger.logVerbose("Device Code : " + deviceInfo.getDc());
            merchantOnBoarding.checkUserIdAvailable();

        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            final String title = merchantOnBoarding.getString(R.string.oops_went_wrong);
            // The exception message is appended to the text, so a null message shows as "null".
            final String message = merchantOnBoarding.getString(R.string.exception_occured) + e.getMessage();
            DialogHelper.createPositiveDialog(merchantOnBoarding, title, message, merchantOnBoarding.getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }, DialogHelper.defaultIconRes).show();
        }

    }

    @Override
    public void onPidData(PidData pidData) {

    }

    @Override
    public void onAuthResult(boolean isAuthSuccess) {

    }

    @Override
    public void onStatus(String deviceName, String deviceStatus) {
        // The title is fixed text and the message joins name and status with a colon, so name X
        // and status Y show as "X:Y"; both buttons get empty listeners.
        DialogHelper.createTwoButtonDialog(merchantOnBoarding, "RD Service",
                deviceName + ":" + deviceStatus,
                merchantOnBoarding.getString(R.string.retry),
                merchantOnBoarding.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }, DialogHelper.defaultIconRes
        ).show();
    }
}
