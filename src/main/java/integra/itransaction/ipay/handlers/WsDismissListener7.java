/*
 * A dialog click handler holding an OnboardingHandler owner. It only closes the current dialog
 * through DialogHelper.
 */
package integra.itransaction.ipay.handlers;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

class WsDismissListener7 implements DialogInterface.OnClickListener {
    final OnboardingHandler owner;

    WsDismissListener7(OnboardingHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogHelper.dismissDialog();
    }
}
