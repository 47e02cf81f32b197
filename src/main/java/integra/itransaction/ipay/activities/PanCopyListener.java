package integra.itransaction.ipay.activities;

import android.text.TextUtils;
import android.view.View;

import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

/**
 * When the watched view loses focus, copies the personal PAN into the business PAN field if it is
 * valid, or shows a snackbar saying it is invalid.
 */
class PanCopyListener implements View.OnFocusChangeListener {

	final MerchantOnBoarding activity;

	PanCopyListener(MerchantOnBoarding activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			// Copying runs only when the personal PAN is filled and the business PAN is empty, so
			// a business PAN already typed is never overwritten.
			if (!TextUtils.isEmpty(activity.panInput.getText().toString()) && TextUtils.isEmpty(activity.businessPanInput.getText().toString())) {
				if (AppUtils.isValidPan(activity.panInput.getText().toString())) {
					activity.businessPanInput.setText(activity.panInput.getText());
				} else {
					// Only the warning is shown; the business PAN field stays empty.
					DialogHelper.showSnackbar(activity.panInput, activity.getString(R.string.invalid_pan), 0);
				}
			}
		}
	}
}
