/*
 * On focus loss of the watched view, checks the confirm password against the password and shows a
 * warning dialog for a mismatch or a missing password.
 */
package integra.itransaction.ipay.activities;

import android.text.TextUtils;
import android.view.View;

import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

class PasswordConfirmListener implements View.OnFocusChangeListener {

	final MerchantOnBoarding activity;

	PasswordConfirmListener(MerchantOnBoarding activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			// An empty confirm field skips every check, so leaving it blank raises no dialog here.
			if (!TextUtils.isEmpty(activity.confirmPasswordInput.getText().toString())) {
				if (!TextUtils.isEmpty(activity.passwordInput.getText().toString())) {
					// The comparison is exact and case-sensitive: "Abc" against "abc" shows the
					// mismatch warning.
					if (!activity.passwordInput.getText().toString().equals(activity.confirmPasswordInput.getText().toString())) {
						DialogHelper.createSimpleDialog(activity.activityContext, activity.getString(R.string.warning), activity.getString(R.string.confirm_pass_same_as_password), activity.getString(R.string.ok)).show();
					}
				} else {
					// A filled confirm field with an empty password asks for the password first
					// instead of reporting a mismatch.
					DialogHelper.createSimpleDialog(activity.activityContext, activity.getString(R.string.warning), activity.getString(R.string.ple_enter_password), activity.getString(R.string.ok)).show();
				}
			}
		}
	}
}
