/*
 * Holds a MerchantOnBoarding reference and ignores dialogs being shown, since onShow has an empty
 * body.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

class ShowListener implements DialogInterface.OnShowListener {

	final MerchantOnBoarding activity;

	ShowListener(MerchantOnBoarding activity) {

		this.activity = activity;
	}

	@Override
	public void onShow(DialogInterface dialog) {

	}
}
