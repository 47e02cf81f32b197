/*
 * Runnable that builds a fresh 60-second resend countdown ticking every 500 ms, stores it in the
 * activity's otpCountDownTimer field in place of any earlier reference, and starts it.
 */
package integra.itransaction.ipay.activities;

class TwoFactorResendStarter implements Runnable {
    final TwoFactorAuthentication activity;

    TwoFactorResendStarter(TwoFactorAuthentication activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.otpCountDownTimer = new TwoFactorResendTimer(this, 60000, 500);
        activity.otpCountDownTimer.start();
    }
}
