/*
 * When the attached dialog is dismissed, by any route, this sets the splash screen's sheetBehavior
 * to state 4.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

class SplashScreenDismissListener implements DialogInterface.OnDismissListener {
    final SplashScreen splashScreen;

    SplashScreenDismissListener(SplashScreen screen) {
        this.splashScreen = screen;
    }

    public void onDismiss(DialogInterface dialogInterface) {
        splashScreen.sheetBehavior.setState(4);
    }
}
