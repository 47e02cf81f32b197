/*
 * Hides the communication address and pincode layouts while the toggle is checked and shows them
 * again when it is unchecked.
 */
package integra.itransaction.ipay.activities;

import android.view.View;
import android.widget.CompoundButton;

class VisibilityToggleListener implements CompoundButton.OnCheckedChangeListener {

	final MerchantOnBoarding activity;

	VisibilityToggleListener(MerchantOnBoarding activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// GONE rather than INVISIBLE frees the layouts' space, so the form closes up around
			// them.
			activity.communicationAddressLayout.setVisibility(View.GONE);
			activity.communicationPincodeLayout.setVisibility(View.GONE);
		} else {
			activity.communicationAddressLayout.setVisibility(View.VISIBLE);
			activity.communicationPincodeLayout.setVisibility(View.VISIBLE);
		}
	}
}
