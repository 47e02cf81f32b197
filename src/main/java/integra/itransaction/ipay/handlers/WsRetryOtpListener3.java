/*
 * Dismisses the dialog, then calls generateOtp again on owner.owner.context. It passes the static
 * OnboardingHandler.otpRequested value and true as the second argument.
 */
package integra.itransaction.ipay.handlers;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

class WsRetryOtpListener3 implements DialogInterface.OnClickListener {
     final SignInTask owner;

     WsRetryOtpListener3(SignInTask owner) {
          this.owner = owner;
     }

     @Override
     public void onClick(DialogInterface dialog, int which) {
          DialogHelper.dismissDialog();
          this.owner.owner.context.generateOtp(OnboardingHandler.otpRequested, true);
     }
}
