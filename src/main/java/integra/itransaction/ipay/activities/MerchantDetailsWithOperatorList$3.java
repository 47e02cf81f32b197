package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

class MerchantDetailsWithOperatorList$3 implements DialogInterface.OnClickListener {
	final MerchantDetailsWithOperatorList activity;

	/**
	 * OK on the setup-failure dialog: dismisses it and closes the screen.
	 */
	MerchantDetailsWithOperatorList$3(MerchantDetailsWithOperatorList f) {
		this.activity = f;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		DialogHelper.dismissDialog();
		this.activity.finish();
	}
}
