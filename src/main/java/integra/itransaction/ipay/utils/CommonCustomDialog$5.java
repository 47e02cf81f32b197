package integra.itransaction.ipay.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Dismisses the helper's dialog, then finishes the activity; the cast throws for a non-Activity
 * context.
 */
final class CommonCustomDialog$5 implements DialogInterface.OnClickListener {
    final Context val$context;

    CommonCustomDialog$5(Context context) {
        this.val$context = context;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        DialogHelper.dismissDialog();
        ((Activity)this.val$context).finish();
    }
}
