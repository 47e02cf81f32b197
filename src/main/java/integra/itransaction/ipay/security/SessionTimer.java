package integra.itransaction.ipay.security;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;

import androidx.appcompat.app.AppCompatActivity;

import integra.itransaction.ipay.activities.PurchaseScreen;
import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Base activity for the inactivity timeout. Timer state is static, so every screen shares one
 * countdown and one expired flag.
 */
public class SessionTimer extends AppCompatActivity {
    private static CountDownTimer countdown;
    static AppConfig appConfig = AppConfig.getInstance();
    public static boolean isSessionExpired;
    public static boolean isTimerRunning;
    public static int sessionStartTime;
    Dialog dialog;
    public Context mContext;
    int tickCount = 0;
    boolean dialogShown = false;


    /**
     * Acts only when appConfig.isReversal() is true and a timer is flagged running.
     */
    public static void stopTimer() {
        if (appConfig.isReversal() && isTimerRunning) {
            if (countdown != null) {
                countdown.cancel();
                isTimerRunning = false;
            }
        }
    }


    // Current time of day in seconds
    public static int getCurrentTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
        Calendar c = Calendar.getInstance();
        String strTime;

        strTime = sdf.format(c.getTime());
        String[] split = strTime.split(":");
        // Example: 13:05:09 gives 13*3600 + 5*60 + 9 = 47109. The value starts again at 0 at
        // midnight.
        return (Integer.parseInt(split[0]) * 3600) + (Integer.parseInt(split[1]) * 60) + (Integer.parseInt(split[2]));
    }

    /**
     * Only a PurchaseScreen starts a timer; a null or any other context is ignored.
     */
    public static void callTimer(Context context) {
        if (context != null) {
            if (context instanceof PurchaseScreen) {
                ((PurchaseScreen) context).startTimer(context);
            }
        }
    }

    /**
     * A running countdown is cancelled first, so only one exists at a time. If the session already
     * expired, the expired dialog is shown instead of a new 5-second countdown.
     */
    public void startTimer(Context mContext) {
        this.mContext = mContext;
        if (isTimerRunning) {
            stopTimer();
        }
        if (appConfig.isReversal() && !isTimerRunning) {
            if (!isSessionExpired) {
                startCountdown(5);
            } else {
                showExpiredDialog();
            }
        }

    }

    /**
     * Ticks every second for duration seconds. When it finishes, SessionCountDownTimer either
     * marks the session expired or chains another countdown of the same length.
     */
    void startCountdown(int duration) {
        isTimerRunning = true;
        countdown = new SessionCountDownTimer(SessionTimer.this, duration * 1000, 1000, duration);
        countdown.start();
    }

    boolean hasSessionTimedOut() {
        int currentTime = getCurrentTime();
        int elapsed = currentTime - sessionStartTime;
        if (elapsed < 0) {
            elapsed += 24 * 3600;
        }
        if (elapsed > appConfig.getTimeoutMillis()) {
            AppLogger.logInfo("Session Start Time: " + sessionStartTime);
            AppLogger.logInfo("Current Time: " + currentTime);
            return true;
        }
        return false;
    }


    /**
     * isSessionExpired is cleared before the dialog is shown, so one expiry raises it once. The OK
     * button is handled by SessionTimerExpiredDialogListener.
     */
    private void showExpiredDialog() {
        try {
            stopTimer();
            isSessionExpired = false;
            dialog = DialogHelper.createPositiveDialog(mContext, "Oops!", getString(R.string.session_expired_error), getString(R.string.ok), new SessionTimerExpiredDialogListener(this), DialogHelper.defaultIconRes);
            dialog.show();

        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            String message = "Exception occurred" + "\n" + e.getMessage();
            DialogHelper.createSimpleDialog(mContext, "Oops! Something went wrong.", message, mContext.getString(R.string.ok)).show();
        }
    }

    /**
     * A touch on a live session resets the idle start time. After expiry, the touch shows the
     * expired dialog once per activity instance, guarded by dialogShown.
     */
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        AppLogger.logInfo("***** Touch Time *****" + sessionStartTime);
        if (isSessionExpired) {
            if (!dialogShown) {
                dialogShown = true;
                showExpiredDialog();
            }
        } else
            sessionStartTime = getCurrentTime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing the dialog keeps it from outliving the activity window.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
