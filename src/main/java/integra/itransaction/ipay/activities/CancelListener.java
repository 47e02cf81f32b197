/*
 * Holds a MerchantOnBoarding reference and ignores dialog cancellation, since onCancel has an
 * empty body.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {

	final MerchantOnBoarding activity;

	CancelListener(MerchantOnBoarding activity) {

		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {

	}
}
