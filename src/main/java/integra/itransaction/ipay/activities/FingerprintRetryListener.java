/*
 * Dialog click handler that closes the current dialog through DialogHelper, then starts the
 * fingerprint device capture again through the handler's activity's fingerprintHelper.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

class FingerprintRetryListener implements DialogInterface.OnClickListener {
	
	final RdServiceResultHandler handler;

	FingerprintRetryListener(final RdServiceResultHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		DialogHelper.dismissDialog();
		this.handler.activity.fingerprintHelper.launchRdActivity();
	}
}
