/*
 * Dismisses the dialog and calls generateOtp again on the listener's owner. It reuses the
 * listener's showToastOnSuccess and isChangePassword values, so the retry keeps the original
 * request's options.
 */
package integra.itransaction.ipay.handlers;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

class WsRetryTokenListener15 implements DialogInterface.OnClickListener {
    final GenerateOtpListener owner;

    WsRetryTokenListener15(GenerateOtpListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogHelper.dismissDialog();
        this.owner.owner.generateOtp(this.owner.showToastOnSuccess, this.owner.isChangePassword);
    }
}
