/*
 * Runs the activity's checkUserId each time the watched view loses focus; gaining focus does
 * nothing.
 */
package integra.itransaction.ipay.activities;

import android.view.View;

class FocusLostListener implements View.OnFocusChangeListener {

	final MerchantOnBoarding activity;

	FocusLostListener(MerchantOnBoarding activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		if (!hasFocus) {
			activity.checkUserId();
		}
	}
}
