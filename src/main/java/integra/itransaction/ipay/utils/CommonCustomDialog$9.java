package integra.itransaction.ipay.utils;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Dismisses only the captured dialog. The activity stays open.
 */
final class CommonCustomDialog$9 implements View.OnClickListener {
    final AlertDialog val$dialog;

    CommonCustomDialog$9(AlertDialog dialog) {
        this.val$dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.val$dialog.dismiss();
    }
}
