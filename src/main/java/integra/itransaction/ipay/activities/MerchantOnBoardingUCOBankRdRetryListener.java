/*
 * Retry button on an RdServiceCallback2 dialog. It keeps the screen open for another capture
 * attempt.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

/**
 * Retry button that dismisses the shared dialog and launches the RD activity again through
 * fingerprintHelper.
 */
class MerchantOnBoardingUCOBankRdRetryListener implements DialogInterface.OnClickListener {

  final RdServiceCallback2 callback;

  MerchantOnBoardingUCOBankRdRetryListener(RdServiceCallback2 callback) {
    this.callback = callback;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    DialogHelper.dismissDialog();
    // Calls launchRdActivity directly, while MerchantOnBoardingRdRetryListener calls start on its
    // helper.
    callback.activity.fingerprintHelper.launchRdActivity();
  }
}
