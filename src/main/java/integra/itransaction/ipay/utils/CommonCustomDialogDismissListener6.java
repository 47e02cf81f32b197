/*
 * Calls dismiss on its captured AlertDialog whenever the bound view is clicked; nothing else runs,
 * so the activity and any print work are left untouched.
 */
package integra.itransaction.ipay.utils;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Dismisses only the captured dialog. The activity stays open.
 */
final class CommonCustomDialogDismissListener6 implements View.OnClickListener {
    final AlertDialog dialog;

    CommonCustomDialogDismissListener6(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
