/*
 * Ends the screen from a dialog button: it closes the DialogHelper dialog, then finishes the
 * activity passed in at construction, in that order, so no prompt is left over the finishing
 * activity.
 */
package integra.itransaction.ipay.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Dismisses the helper's dialog, then finishes the activity; the cast throws for a non-Activity
 * context.
 */
final class CommonCustomDialogFinishListener2 implements DialogInterface.OnClickListener {
    final Context context;

    CommonCustomDialogFinishListener2(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        DialogHelper.dismissDialog();
        ((Activity)this.context).finish();
    }
}
