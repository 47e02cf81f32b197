/*
 * Second button on an RdServiceCallback3 dialog. It has the same effect as
 * MerchantOnBoardingNewRdFinishListener1.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

class MerchantOnBoardingNewRdFinishListener2 implements DialogInterface.OnClickListener {
    final RdServiceCallback3 host;

    MerchantOnBoardingNewRdFinishListener2(RdServiceCallback3 host) {
        this.host = host;
    }

    /**
     * Does the same as the other button: closes the dialog and finishes the host's activity.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogHelper.dismissDialog();
        // Reaches the activity through host.host, which is the callback's own reference to it.
        this.host.host.finish();
    }
}
