/*
 * Stores the chosen merchantCategorySpinner text in MerchantOnBoarding.merchantCategory and shows
 * otherCategoryLayout only when that text is exactly "Others", hiding it for every other category.
 */
package integra.itransaction.ipay.activities;

import android.view.View;
import android.widget.AdapterView;

class MerchantOnBoardingOthersSelectedListener implements AdapterView.OnItemSelectedListener {

    final MerchantOnBoarding merchantOnBoarding;

    MerchantOnBoardingOthersSelectedListener(MerchantOnBoarding aThis) {
        this.merchantOnBoarding = aThis;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        merchantOnBoarding.merchantCategory = merchantOnBoarding.merchantCategorySpinner.getItemAtPosition(position).toString();
        // The check is exact and case-sensitive, so a category labelled "others" would keep the
        // extra layout hidden.
        if (merchantOnBoarding.merchantCategory.equals("Others")) {
            merchantOnBoarding.otherCategoryLayout.setVisibility(View.VISIBLE);
        } else {
            merchantOnBoarding.otherCategoryLayout.setVisibility(View.GONE);
        }
    }

    public void onNothingSelected(AdapterView<?> parent) {

    }
}
