/*
 * Runs on the java.util.Timer thread and only hands control to splashScreen.postToUiThread().
 */
package integra.itransaction.ipay.activities;

import java.util.TimerTask;

class SplashScreenTimerTask extends TimerTask {
    final SplashScreen splashScreen;

    SplashScreenTimerTask(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    public void run() {
        splashScreen.postToUiThread();
    }
}
