/*
 * A dialog button handler built with a GenerateOtpListener owner. A click only dismisses the
 * current dialog through DialogHelper and leaves the owner untouched.
 */
package integra.itransaction.ipay.handlers;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

class WsDismissListener15 implements DialogInterface.OnClickListener {
    final GenerateOtpListener owner;

    WsDismissListener15(GenerateOtpListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogHelper.dismissDialog();
    }
}
