package integra.itransaction.ipay.security;

import com.crashlytics.android.Crashlytics;

/**
 * Single place through which exceptions and messages reach Crashlytics.
 */
public class CrashReporter {
    public static void reportException(Exception e){
        Crashlytics.logException(e);
    }

    public static void reportMessage(String message){
        Crashlytics.a(message);
    }
}
