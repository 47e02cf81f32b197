/*
 * Handles the result of the Play services security provider update started by the splash screen.
 * On success it logs the result and, two seconds later through a new Timer, runs the splash
 * screen's timer task. On failure it posts the Play services error notification for the returned
 * code and shows the update dialog.
 */
package integra.itransaction.ipay.activities;

import android.content.Intent;

import com.google.android.gms.security.ProviderInstaller;

import integra.itransaction.ipay.security.AppLogger;
import integra.ubi.aadhaarpay.R;

import java.util.Timer;

class SplashScreenProviderInstallCallback implements ProviderInstaller.ProviderInstallListener {
    final SplashScreen splashScreen;

    SplashScreenProviderInstallCallback(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    @Override
    public void onProviderInstalled() {
        AppLogger.logVerbose("New security provider installed.");
        // setTimerTask() runs before schedule() reads splashScreen.timerTask.
        splashScreen.setTimerTask();
        splashScreen.timer = new Timer();
        splashScreen.timer.schedule(splashScreen.timerTask, (long) 2000);
    }

    @Override
    public void onProviderInstallFailed(int i, Intent intent) {
        AppLogger.logVerbose("New security provider install failed.");
        com.google.android.gms.common.GoogleApiAvailability.getInstance().showErrorNotification(splashScreen, i);
        splashScreen.showPlayServicesUpdateDialog(splashScreen.getString(R.string.google_play_ser_update_available));
    }
}
