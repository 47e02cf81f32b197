package integra.itransaction.ipay.utils;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * OK on the database error dialog: dismisses it, then finishes the activity that opened it.
 */
class CommonCustomDialog$1$2 implements DialogInterface.OnClickListener {
    final CommonCustomDialog$1 parent;

    CommonCustomDialog$1$2(CommonCustomDialog$1 parent) {
        this.parent = parent;
    }

    /**
     * The parent's context is cast to Activity, so any other context type throws here.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        DialogHelper.dismissDialog();
        ((Activity)this.parent.val$context).finish();
    }
}
