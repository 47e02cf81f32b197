/*
 * Maps a spinner position onto MerchantOnBoarding's MCC data: the same index reads the code and
 * name lists from appConfig, filling selectedMccCode, mccCode and selectedMccName.
 */
package integra.itransaction.ipay.activities;

import android.view.View;
import android.widget.AdapterView;

class MerchantOnBoardingListSelectedListener implements AdapterView.OnItemSelectedListener {

    final MerchantOnBoarding merchantOnBoarding;

    MerchantOnBoardingListSelectedListener(MerchantOnBoarding aThis) {
        this.merchantOnBoarding = aThis;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinner's items must line up one to one with getMccCodeList and getMccNameList;
        // position 3 takes the fourth code and the fourth name.
        merchantOnBoarding.selectedMccCode = (String) merchantOnBoarding.appConfig.getMccCodeList().get(position);
        merchantOnBoarding.mccCode = (String) merchantOnBoarding.appConfig.getMccCodeList().get(position);
        merchantOnBoarding.selectedMccName = (String) merchantOnBoarding.appConfig.getMccNameList().get(position);
    }

    public void onNothingSelected(AdapterView<?> parent) {

    }
}
