package integra.itransaction.ipay.security;

import com.crashlytics.android.Crashlytics;

/**
 * Single place through which exceptions and messages reach Crashlytics.
 */
public class CrashReporter {
    public static void reportException(Exception e){
        Crashlytics.logException(e);
    }

    public static void report(Exception e){
        reportException(e);
    }

    public static void reportException(String message){
        reportMessage(message);
    }

    public static void reportMessage(String message){
        Crashlytics.log(message);
    }
}
