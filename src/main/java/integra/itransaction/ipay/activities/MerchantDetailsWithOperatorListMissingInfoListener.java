/*
 * Dialog button handler that closes the tracked dialog and finishes
 * MerchantDetailsWithOperatorList. The user cannot continue on that screen from this dialog.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

class MerchantDetailsWithOperatorListMissingInfoListener implements DialogInterface.OnClickListener {
	final MerchantDetailsWithOperatorList activity;

	/**
	 * OK on the missing-information dialog: dismisses it and closes the screen.
	 */
	MerchantDetailsWithOperatorListMissingInfoListener(MerchantDetailsWithOperatorList f) {
		this.activity = f;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Dismiss runs first, so the dialog is closed before the activity begins finishing.
		DialogHelper.dismissDialog();
		this.activity.finish();
	}
}
