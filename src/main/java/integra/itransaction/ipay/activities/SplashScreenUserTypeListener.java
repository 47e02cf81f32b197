/*
 * Stores the merchant category code picked in the splash screen's user-type radio group: "1001"
 * for individual and "1002" for corporate. Any other id leaves the saved code unchanged.
 */
package integra.itransaction.ipay.activities;

import android.widget.RadioGroup;

import integra.ubi.aadhaarpay.R;

class SplashScreenUserTypeListener implements RadioGroup.OnCheckedChangeListener {
    final SplashScreen splashScreen;

    SplashScreenUserTypeListener(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        if (i == R.id.individual) {
            splashScreen.preferences.setMerchantCategoryCode("1001");
        } else if (i == R.id.corporate) {
            splashScreen.preferences.setMerchantCategoryCode("1002");
        }
    }
}
