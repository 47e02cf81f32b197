/*
 * Stand-in for the Crashlytics crash-reporting service (com.crashlytics.android.Crashlytics), which
 * is not served here. It reports nothing anywhere: it writes what it is given to the Android log.
 */
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    private static final String TAG = "Crashlytics";

    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "non-fatal exception", throwable);
    }
}
