/*
 * The password field is passed in at construction and read only when the activity's
 * passwordRequired flag is true. When the flag is false, whatever the field holds is ignored and
 * flow goes straight to the location or next-step choice.
 */
package integra.itransaction.ipay.activities;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.snackbar.Snackbar;

class MerchantDetailsWithOperatorListAuthenticateListener implements View.OnClickListener {
	final MerchantDetailsWithOperatorList activity;
	final AppCompatEditText passwordEditText;

	MerchantDetailsWithOperatorListAuthenticateListener(MerchantDetailsWithOperatorList f, AppCompatEditText appCompatEditText) {
		this.activity = f;
		this.passwordEditText = appCompatEditText;
	}

	/**
	 * When a password is required it must be non-empty, and it is stored in the session before
	 * continuing. With reporting on, a location request runs first; otherwise the next step starts
	 * at once.
	 */
	@Override
	public void onClick(View view) {
		if (this.activity.passwordRequired) {
			// The text is stored exactly as typed, without trimming, so a single space passes the
			// empty check below.
			String mpinValue = this.passwordEditText.getText().toString();
			if (TextUtils.isEmpty(mpinValue)) {
				// -1 is Snackbar.LENGTH_SHORT.
				Snackbar.make(this.activity.scrollView, "Password is Mandatory", -1).show();
				// Focus moves to the field so the user can type at once. The early return leaves
				// the session and the location step untouched.
				this.passwordEditText.requestFocus();
				return;
			}
			this.activity.merchantSession.setOperatorPassword(mpinValue);
		}
		if (this.activity.appSession.isReportEnabled()) {
			this.activity.LocationRequest();
		} else {
			this.activity.proceedToNextStep();
		}
	}
}
