/*
 * Dialog button handler that ends MerchantDetailsWithOperatorList when the location step is
 * declined, so that screen never goes on to the next step.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

class MerchantDetailsWithOperatorListLocationCancelListener implements DialogInterface.OnClickListener {
	final MerchantDetailsWithOperatorList activity;

	/**
	 * Cancel on the location retry dialog: dismisses it and closes the screen.
	 */
	MerchantDetailsWithOperatorListLocationCancelListener(MerchantDetailsWithOperatorList f) {
		this.activity = f;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The tracked dialog is dismissed before finish runs, so it does not outlive the activity.
		DialogHelper.dismissDialog();
		this.activity.finish();
	}
}
