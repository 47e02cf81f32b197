/*
 * Second finish button on an RdServiceCallback2 dialog. It behaves the same as
 * MerchantOnBoardingUCOBankRdFinishListener1.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

/**
 * Dialog button that dismisses the shared dialog and closes the activity held by callback.
 */
class MerchantOnBoardingUCOBankRdFinishListener2 implements DialogInterface.OnClickListener {

  /**
   * Supplies the activity through its activity field.
   */
  final RdServiceCallback2 callback;

  MerchantOnBoardingUCOBankRdFinishListener2(RdServiceCallback2 callback) {
    this.callback = callback;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    DialogHelper.dismissDialog();
    callback.activity.finish();
  }
}
