/*
 * Countdown for the OTP resend wait: each tick shows the whole seconds left as text and as a
 * percentage of 60 on the progress bar, and on finish both are hidden and the resend view is
 * shown.
 */
package integra.itransaction.ipay.activities;

import android.os.CountDownTimer;
import android.view.View;

class TwoFactorResendTimer extends CountDownTimer {
    final TwoFactorResendStarter starter;

    TwoFactorResendTimer(TwoFactorResendStarter starter, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.starter = starter;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        int seconds = (int) millisUntilFinished / 1000;
        // E.g. 45,500 ms left gives 45 s and progress (45/60)*100 = 75; the float cast keeps the
        // division from truncating to 0.
        starter.activity.otpProgressBar.setProgress((int) (((float) seconds / 60) * 100));
        starter.activity.otpCounterView.setText(seconds + "s");
    }

    @Override
    public void onFinish() {
        starter.activity.resendOtpView.setVisibility(View.VISIBLE);
        starter.activity.otpProgressBar.setVisibility(View.GONE);
        starter.activity.otpCounterView.setVisibility(View.GONE);
    }
}
