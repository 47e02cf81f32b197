/*
 * Dialog button raised for RdServiceCallback3 that ends the activity the callback holds in its
 * host field.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

class MerchantOnBoardingNewRdFinishListener1 implements DialogInterface.OnClickListener {
    /**
     * The callback whose own host field is the activity that gets finished.
     */
    final RdServiceCallback3 host;

    MerchantOnBoardingNewRdFinishListener1(RdServiceCallback3 host) {
        this.host = host;
    }

    /**
     * Dialog button that closes the helper's dialog and then finishes the callback host's
     * activity.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogHelper.dismissDialog();
        this.host.host.finish();
    }
}
