package integra.itransaction.ipay.security;

import android.os.CountDownTimer;

/**
 * One countdown period for SessionTimer. At each finish the timeout is checked again, so the check
 * repeats every durationSeconds until it reports expiry.
 */
class SessionCountDownTimer extends CountDownTimer {
   final int durationSeconds;
   final SessionTimer owner;

   SessionCountDownTimer(SessionTimer owner, long millisInFuture, long countDownInterval, int durationSeconds) {
      super(millisInFuture, countDownInterval);
      this.owner = owner;
      this.durationSeconds = durationSeconds;
   }

   @Override
   public void onFinish() {
      if (owner.hasSessionTimedOut()) {
         SessionTimer.isSessionExpired = true;
         SessionTimer.isTimerRunning = false;
      } else {
         SessionTimer.isSessionExpired = false;
         owner.startCountdown(durationSeconds);
      }
   }

   @Override
   public void onTick(long millisUntilFinished) {
      // tickCount only increases and is used only in this log line.
      AppLogger.logInfo("Tick: " + owner.tickCount++);
   }
}
