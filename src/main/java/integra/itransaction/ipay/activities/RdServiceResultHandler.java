/*
 * Receives RD service callbacks for the ALB onboarding screen. Device info supplies the device
 * code, which is stored in SessionState before the activity's user-id availability check runs; any
 * exception there is reported and shown in a dialog whose OK listener is given this handler. A
 * status callback shows the code and message with retry and cancel choices. PID data and auth
 * results are ignored.
 */
package integra.itransaction.ipay.activities;

import integra.itransaction.ipay.handlers.DeviceCallback;
import integra.itransaction.ipay.model.rd_pojo.DeviceInfo;
import integra.itransaction.ipay.model.rd_pojo.PidData;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.preferences.SessionState;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

class RdServiceResultHandler implements DeviceCallback {
    final MerchantOnBoarding_ALB activity;

    RdServiceResultHandler(MerchantOnBoarding_ALB activity) {
        this.activity = activity;
    }

    @Override
    public void onPidData(PidData pidData) {
    }

    @Override
    public void onDeviceInfo(DeviceInfo deviceInfo) {
        try {
            // If deviceInfo is null, the resulting exception is caught below and shown in the
            // error dialog.
            SessionState.getInstance().setDeviceCode(deviceInfo.getDc());
            AppLogger.logVerbose("Device Code : " + deviceInfo.getDc());
            this.activity.checkUserIdAvailability();
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            MerchantOnBoarding_ALB onBoardingActivity = this.activity;
            // The message appends e.getMessage(), which prints as "null" when the exception has no
            // message.
            DialogHelper.createPositiveDialog(onBoardingActivity, this.activity.getString(R.string.oops_went_wrong), this.activity.getString(R.string.exception_occured) + e.getMessage(), this.activity.getString(R.string.ok), new FinishOnOkListener(this), DialogHelper.defaultIconRes).show();
        }
    }

    @Override
    public void onStatus(String authCode, String message) {
        // Shows authCode and message joined by a colon, e.g. "A" and "B" as "A:B"; the retry and
        // cancel listeners are both given this handler.
        DialogHelper.createTwoButtonDialog(this.activity, "RD Service", authCode + ":" + message, this.activity.getString(R.string.retry), this.activity.getString(R.string.cancel), new FingerprintRetryListener(this), new FinishOnCancelListener(this), DialogHelper.defaultIconRes).show();
    }

    @Override
    public void onAuthResult(boolean isSuccessful) {
    }
}
