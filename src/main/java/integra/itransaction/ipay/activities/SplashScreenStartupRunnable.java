/*
 * Settles the merchant category during splash startup before the app moves on. The code "1001" is
 * saved and applied when the config lacks category support or forces the default. Startup then
 * continues, unless the category prompt is enabled and isCheckMerchantCategory() is false; in that
 * case merchantDialog opens with the individual option checked. Any exception is logged, reported
 * and shown to the user with its message.
 */
package integra.itransaction.ipay.activities;

import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

class SplashScreenStartupRunnable implements Runnable {
    final SplashScreen splashScreen;

    SplashScreenStartupRunnable(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    public void run() {
        try {
            if (!splashScreen.appConfig.isMerchantCategorySupported()) {
                splashScreen.preferences.setMerchantCategoryCode("1001");
                splashScreen.preferences.setMerchantCategorySaved(true);
                splashScreen.setMerchantCategory(splashScreen.preferences.getMerchantCategoryCode());
            }
            // Both conditions can hold at once, and this block then writes the same values again.
            if (splashScreen.appConfig.isDefaultMerchantCategoryForced()) {
                splashScreen.preferences.setMerchantCategoryCode("1001");
                splashScreen.preferences.setMerchantCategorySaved(true);
                splashScreen.setMerchantCategory(splashScreen.preferences.getMerchantCategoryCode());
            }
            if (!splashScreen.appConfig.isMerchantCategoryPromptEnabled()) {
                splashScreen.continueStartup();
            } else if (splashScreen.isCheckMerchantCategory()) {
                splashScreen.continueStartup();
            } else {
                splashScreen.individualRadio.setChecked(true);
                // The stored code is set to match the preselected radio option before the dialog
                // appears.
                splashScreen.preferences.setMerchantCategoryCode("1001");
                splashScreen.merchantDialog.show();
            }
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createSimpleDialog(splashScreen, splashScreen.getString(R.string.oops_went_wrong), e.getMessage(), splashScreen.getString(R.string.ok)).show();
        }
    }
}
