/*
 * Records the chosen branchSpinner entry in MerchantOnBoarding.branch as its displayed text, then
 * looks that same text up through SessionStore.getReverseValue and checks the result for null and
 * emptiness.
 */
package integra.itransaction.ipay.activities;

import android.view.View;
import android.widget.AdapterView;

import integra.itransaction.ipay.application.SessionStore;

class MerchantOnBoardingCodeSelectedListener implements AdapterView.OnItemSelectedListener {

    final MerchantOnBoarding merchantOnBoarding;

    MerchantOnBoardingCodeSelectedListener(MerchantOnBoarding aThis) {
        this.merchantOnBoarding = aThis;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The field keeps the display text itself, not a code mapped from it.
        merchantOnBoarding.branch = merchantOnBoarding.branchSpinner.getItemAtPosition(position).toString();
        String code = SessionStore.getReverseValue(merchantOnBoarding.branchSpinner.getItemAtPosition(position).toString());
        if (code != null && !code.isEmpty()) {
            code.equals("0");
        }
    }

    public void onNothingSelected(AdapterView<?> parent) {

    }
}
