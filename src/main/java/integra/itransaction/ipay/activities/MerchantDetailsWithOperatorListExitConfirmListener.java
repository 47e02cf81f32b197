/*
 * Dialog button handler that ends MerchantDetailsWithOperatorList directly, using neither the
 * dialog nor the button index passed to it.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

class MerchantDetailsWithOperatorListExitConfirmListener implements DialogInterface.OnClickListener {
	final MerchantDetailsWithOperatorList activity;

	MerchantDetailsWithOperatorListExitConfirmListener(MerchantDetailsWithOperatorList f) {
		this.activity = f;
	}

	/**
	 * Exit button: closes the screen without calling DialogHelper.dismissDialog.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.finish();
	}
}
