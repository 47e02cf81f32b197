/*
 * Show handler for a splash screen dialog; showing the dialog changes no state in the splash
 * screen.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

class SplashScreenShowListener implements DialogInterface.OnShowListener {
    final SplashScreen splashScreen;

    SplashScreenShowListener(SplashScreen screen) {
        this.splashScreen = screen;
    }

    public void onShow(DialogInterface dialogInterface) {
    }
}
