/*
 * OK button for a corporate merchant dialog. It only closes DialogHelper's current dialog.
 */
package integra.itransaction.ipay.activities.corporate_merchant;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

/**
 * Closes the current dialog and takes no other action.
 */
class DeviceListBlockedDialogListener implements DialogInterface.OnClickListener {
  /**
   * Stored but never read by onClick.
   */
  final DeviceSelectListener selectListener;

  DeviceListBlockedDialogListener(DeviceSelectListener listener) {
    selectListener = listener;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt) {
    DialogHelper.dismissDialog();
  }
}
