/*
 * Runs when the user acknowledges session expiry. It resets the shared SessionTimer state and
 * dismisses both dialogs, then takes one of three paths: in silent mode it checks getTimeoutCount,
 * otherwise it calls sendDayEndFpRequest once merchant details are fetched, and failing both it
 * logs out. Any exception is logged, reported and shown in a dialog, so the click never crashes
 * the app.
 */
package integra.itransaction.ipay.security;

import android.content.DialogInterface;
import android.content.Intent;

import integra.itransaction.ipay.activities.LoginScreen;
import integra.itransaction.ipay.application.SessionStore;
import integra.itransaction.ipay.handlers.DayBeginAndDayEndHandler;
import integra.itransaction.ipay.handlers.IposWebserviceHandler;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

/**
 * OK handler for the session-expired dialog. It stops the timer and clears the expiry before
 * deciding where the user goes.
 */
class SessionTimerExpiredDialogListener implements DialogInterface.OnClickListener {
   final SessionTimer timer;

   SessionTimerExpiredDialogListener(SessionTimer timer) {
      this.timer = timer;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
       try {
           // The timer is stopped and isSessionExpired cleared before any routing, so the expiry
           // state is reset whichever path follows.
           SessionTimer.stopTimer();
           SessionTimer.isSessionExpired = false;
           this.timer.dialogShown = true;
           this.timer.dialog.dismiss();
           DialogHelper.dismissDialog();
           // The handler is built on every path but used only in silent mode.
           IposWebserviceHandler webService = new IposWebserviceHandler(this.timer.mContext);
           // In silent mode, a nonzero result from getTimeoutCount keeps the session and
           // syncs it. Zero clears the session and returns to login.
           if (SessionTimer.appConfig.isSilent()) {
               long response = webService.getTimeoutCount();

               if (response != 0) {
                   webService.syncSession(true);
               } else {
                   SessionStore.clearSession();
                   Intent homeIntent = new Intent(this.timer.mContext, LoginScreen.class);
                   // CLEAR_TOP together with finishAffinity removes this task's activities, so
                   // Back cannot return to the expired screen.
                   homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                   this.timer.startActivity(homeIntent);
                   this.timer.finishAffinity();
               }
           } else if (LoginScreen.isMerchantDetailsFetched) {
               // Outside silent mode, the session is not cleared here when merchant details were
               // fetched; the day-end request is sent instead.
               DayBeginAndDayEndHandler dayBeginAndDayEndHandler = new DayBeginAndDayEndHandler(this.timer.mContext);
               dayBeginAndDayEndHandler.sendDayEndFpRequest();
           } else {
               // This is the same logout as the silent-mode zero case: clear the session, then
               // restart at login and finish the task's activities.
               SessionStore.clearSession();
               Intent homeIntent = new Intent(this.timer.mContext, LoginScreen.class);
               homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
               this.timer.startActivity(homeIntent);
               this.timer.finishAffinity();
           }
       } catch (Exception e) {
           AppLogger.printStackTrace(e);
           CrashReporter.reportException(e);
           // If getMessage() returns null, the dialog shows the word null after the newline.
           String message = "Exception occurred" + "\n" + e.getMessage();
           DialogHelper.createSimpleDialog(this.timer.mContext, "Oops! Something went wrong.", message, this.timer.mContext.getString(R.string.ok)).show();
       }

   }
}
