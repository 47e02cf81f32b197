/*
 * Relies on DialogHelper's tracked dialog rather than the dialog argument, so it closes whatever
 * that helper last recorded as open.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

class MerchantDetailsWithOperatorListExitCancelListener implements DialogInterface.OnClickListener {
	final MerchantDetailsWithOperatorList activity;

	MerchantDetailsWithOperatorListExitCancelListener(MerchantDetailsWithOperatorList f) {
		this.activity = f;
	}

	/**
	 * Cancel button: only dismisses the dialog, so the screen stays open.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		DialogHelper.dismissDialog();
	}
}
