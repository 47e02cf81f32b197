package integra.itransaction.ipay.activities;

import integra.itransaction.ipay.handlers.DeviceCallback;
import integra.itransaction.ipay.model.rd_pojo.DeviceInfo;
import integra.itransaction.ipay.model.rd_pojo.PidData;
import integra.itransaction.ipay.preferences.SessionState;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

class RdServiceCallback2 implements DeviceCallback {

	final MerchantOnBoardingUCOBank activity;

	RdServiceCallback2(MerchantOnBoardingUCOBank activity) {
		this.activity = activity;
	}

	@Override
	public void onDeviceInfo(DeviceInfo deviceInfo) {
		try {
			// The device's dc value is stored through setDeviceCode, then the user id is
			// verified. If either step throws, the error is reported and shown in a dialog
			// instead.
			String deviceCode = deviceInfo.getDc();
			SessionState.getInstance().setDeviceCode(deviceCode);
			AppLogger.logVerbose("Device Code : " + deviceCode);
			activity.verifyUserIdForRegistration();
		} catch (Exception e) {
			AppLogger.printStackTrace(e);
			CrashReporter.reportException(e);
			String title = activity.getString(R.string.oops_went_wrong);
			String message = activity.getString(R.string.exception_occured) + e.getMessage();
			DialogHelper.createPositiveDialog(activity, title, message, activity.getString(R.string.ok), (dialog, which) -> {
			}, DialogHelper.defaultIconRes).show();
		}
	}

	@Override
	public void onStatus(String intent, String status) {
		// The dialog shows the RD service intent and status as "intent:status". Retry launches the
		// RD service again; cancel only closes it.
		DialogHelper.createTwoButtonDialog(activity, "RD Service", intent + ":" + status, activity.getString(R.string.retry), activity.getString(R.string.cancel),
				new MerchantOnBoardingUCOBankRdRetryListener(this), (dialog, which) -> {
		}, DialogHelper.defaultIconRes).show();
	}


	@Override
	public void onPidData(PidData pidData) {

	}

	@Override
	public void onAuthResult(boolean isAuthenticated) {

	}
}
