/*
 * Countdown that drives the resend-OTP controls on the forgot-password screen: each tick shows the
 * operator's remaining seconds and hides the resend button, and finishing resets the counter to 30
 * and brings the button back.
 */
package integra.itransaction.ipay.activities;

import android.os.CountDownTimer;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

class ResendOtpTimer extends CountDownTimer {

    final ForgotPasswordMultiOperator operator;

    ResendOtpTimer(ForgotPasswordMultiOperator forgotPasswordMultiOperator, long j, long j2) {
        super(j, j2);
        this.operator = forgotPasswordMultiOperator;
    }

    @Override
    public void onFinish() {
        this.operator.remainingSeconds = 30;
        this.operator.timerTextView.setVisibility(View.GONE);
        this.operator.resendOtpButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTick(long j) {
        this.operator.timerTextView.setVisibility(View.VISIBLE);
        this.operator.resendOtpButton.setVisibility(View.GONE);
        AppCompatTextView timerTextView = this.operator.timerTextView;
        // The counter is shown before it is decremented, so the first tick shows its starting
        // value.
        timerTextView.setText("0:" + this.operator.checkDigit(this.operator.remainingSeconds));
        this.operator.remainingSeconds = this.operator.remainingSeconds - 1;
    }
}
