/*
 * Records the merchant type picked in a radio group on the MerchantOnBoarding activity by setting
 * its changed flag and its label text from string resources.
 */
package integra.itransaction.ipay.activities;

import android.widget.RadioGroup;

import integra.ubi.aadhaarpay.R;

class CategoryRadioListener implements RadioGroup.OnCheckedChangeListener {

	final MerchantOnBoarding activity;

	CategoryRadioListener(MerchantOnBoarding activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		activity.merchantTypeChanged = true;
		// Any other checked id still sets merchantTypeChanged but leaves individualLabel
		// unchanged.
		switch (checkedId) {
			case R.id.corporate_rb:
				activity.individualLabel = activity.getString(R.string.corporate);
				break;
			case R.id.individual_rb:
				activity.individualLabel = activity.getString(R.string.individual);
				break;
		}
	}
}
