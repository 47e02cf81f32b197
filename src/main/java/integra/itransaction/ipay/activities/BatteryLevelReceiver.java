/*
 * Listens for one battery broadcast: on its first delivery it unregisters itself, turns the level
 * and scale extras into a percentage, stores it on the home screen and logs it.
 */
package integra.itransaction.ipay.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import integra.itransaction.ipay.security.AppLogger;

class BatteryLevelReceiver extends BroadcastReceiver {

    final HomeScreen screen;

    BatteryLevelReceiver(HomeScreen homeScreen) {
        this.screen = homeScreen;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        context.unregisterReceiver(this);
        int rawlevel = intent.getIntExtra("level", -1);
        int scale = intent.getIntExtra("scale", -1);
        int level = -1;
        // The logged level stays -1 unless both extras are valid; for example, level 45 on scale
        // 50 gives 4500 / 50 = 90.
        if (rawlevel >= 0 && scale > 0) {
            level = (rawlevel * 100) / scale;
        }
        float ratio = (float) rawlevel / scale;
        screen.batteryLevel = (int) (ratio * 100f);
        AppLogger.logVerbose("Battery Level Remaining: " + level + "%");
    }
}
