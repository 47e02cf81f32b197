/*
 * Dialog button handler that dismisses the dialog via DialogHelper and then finishes the screen
 * held by its RdServiceCallback owner.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

class RdServiceDismissListener implements DialogInterface.OnClickListener {
    final RdServiceCallback owner;

    RdServiceDismissListener(RdServiceCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogHelper.dismissDialog();
        owner.screen.finish();
    }
}
