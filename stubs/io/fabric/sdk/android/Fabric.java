/*
 * Stand-in for Fabric (io.fabric.sdk.android.Fabric), which started the Crashlytics crash-reporting
 * service. It starts nothing: it logs which kits it was given.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {

    /**
     * The library returns a Fabric instance; this returns nothing.
     */
    public static void with(Context context, Object... kits) {
        for (Object kit : kits) {
            Log.i("Fabric", "kit " + kit.getClass().getName() + " for " + context.getPackageName());
        }
    }
}
