package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

/**
 * Retry button that dismisses the shared dialog and launches the RD activity again through
 * fingerprintHelper.
 */
class MerchantOnBoardingUCOBank$2$2 implements DialogInterface.OnClickListener {

  final RdServiceCallback2 callback;

  MerchantOnBoardingUCOBank$2$2(RdServiceCallback2 callback) {
    this.callback = callback;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    DialogHelper.dismissDialog();
    callback.activity.fingerprintHelper.launchRdActivity();
  }
}
