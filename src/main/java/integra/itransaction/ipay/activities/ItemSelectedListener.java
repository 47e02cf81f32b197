/*
 * Handles adapter item selection for MerchantOnBoardingUCOBank with empty bodies, so neither
 * selecting an item nor clearing the selection changes anything here.
 */
package integra.itransaction.ipay.activities;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectedListener implements AdapterView.OnItemSelectedListener {

	final MerchantOnBoardingUCOBank activity;

	ItemSelectedListener(MerchantOnBoardingUCOBank activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
