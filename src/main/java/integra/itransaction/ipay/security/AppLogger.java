package integra.itransaction.ipay.security;

import android.util.Log;

import integra.itransaction.ipay.application.AppConfig;

/**
 * Output is gated on appConfig.isRooted(). When that is false, every method here except
 * stackTraceOf does nothing.
 */
public class AppLogger {
    private static AppConfig appConfig = AppConfig.getInstance();

    /**
     * Never throws. If formatting fails, it reports the original exception and returns the
     * secondary error's message.
     */
    public static String stackTraceOf(Exception e) {
        try {
            return Log.getStackTraceString(e);
        } catch (Exception e2) {
            CrashReporter.reportException(e);
            logError(e2.getMessage());
            return e2.getMessage();
        }
    }

    public static void printStackTrace(Exception e) {
        if (appConfig.isRooted()) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                CrashReporter.reportException(e);
                logError(e2.getMessage());
            }
        }
    }

    public static void logException(Exception e) {
        printStackTrace(e);
    }

    public static void logThrowable(Exception e) {
        printStackTrace(e);
    }

    public static void logDebug(Exception e) {
        printStackTrace(e);
    }

    public static void logError(String message) {
        if (appConfig.isRooted()) {
            StackTraceElement stackTraceElement;
            try {
                // Frame 0 is this method and frame 1 its caller. Example: a call from login() in
                // LoginScreen.java logs "LoginScreen :: login - " plus the message.
                stackTraceElement = new Throwable().getStackTrace()[1];
            } catch (ArrayIndexOutOfBoundsException e) {
                Log.e("MerchantPaymentApp", e.getMessage());
                return;
            }
            String resultLog = stackTraceElement.getFileName().replace(".java", " ") + ":: " + stackTraceElement.getMethodName() + " - ";
            Log.e("MerchantPaymentApp", resultLog + message);
        }
    }

    /**
     * Same caller lookup and layout as logError, at debug level.
     */
    public static void logDebug(String message) {
        if (appConfig.isRooted()) {
            StackTraceElement stackTraceElement;
            try {
                stackTraceElement = new Throwable().getStackTrace()[1];
            } catch (ArrayIndexOutOfBoundsException e) {
                Log.d("MerchantPaymentApp", e.getMessage());
                return;
            }
            String resultLog = stackTraceElement.getFileName().replace(".java", " ") + ":: " + stackTraceElement.getMethodName() + " - ";
            Log.d("MerchantPaymentApp", resultLog + message);
        }
    }

    /**
     * Same caller lookup and layout as logError, at verbose level.
     */
    public static void logVerbose(String message) {
        if (appConfig.isRooted()) {
            StackTraceElement stackTraceElement;
            try {
                stackTraceElement = new Throwable().getStackTrace()[1];
            } catch (ArrayIndexOutOfBoundsException e) {
                Log.v("MerchantPaymentApp", e.getMessage());
                return;
            }
            String resultLog = stackTraceElement.getFileName().replace(".java", " ") + ":: " + stackTraceElement.getMethodName() + " - ";
            Log.v("MerchantPaymentApp", resultLog + message);
        }
    }

    /**
     * Same caller lookup and layout as logError, at info level.
     */
    public static void logInfo(String message) {
        if (appConfig.isRooted()) {
            StackTraceElement stackTraceElement;
            try {
                stackTraceElement = new Throwable().getStackTrace()[1];
            } catch (ArrayIndexOutOfBoundsException e) {
                Log.i("MerchantPaymentApp", e.getMessage());
                return;
            }
            String resultLog = stackTraceElement.getFileName().replace(".java", " ") + ":: " + stackTraceElement.getMethodName() + " - ";
            Log.i("MerchantPaymentApp", resultLog + message);
        }
    }
}
