/*
 * Dialog button handler that sends MerchantDetailsWithOperatorList back into its location step. It
 * can be pressed any number of times, each press starting one new attempt.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

class MerchantDetailsWithOperatorListLocationRetryListener implements DialogInterface.OnClickListener {
	final MerchantDetailsWithOperatorList activity;

	MerchantDetailsWithOperatorListLocationRetryListener(MerchantDetailsWithOperatorList f) {
		this.activity = f;
	}

	/**
	 * Retry: dismisses the dialog and launches the location request again, which shows a new
	 * progress dialog.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		DialogHelper.dismissDialog();
		// Called after the dismissal, so the old dialog is gone before any new one appears.
		this.activity.LocationRequest();
	}
}
