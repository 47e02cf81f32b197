/*
 * Closes the AlertDialog in its field when a view is clicked; because the field is not final, one
 * instance can be pointed at another dialog.
 */
package integra.itransaction.ipay.utils;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * No constructor sets dialog, so it must be assigned before any click.
 */
final class CommonCustomDialogDismissListener implements View.OnClickListener {
    AlertDialog dialog;

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
