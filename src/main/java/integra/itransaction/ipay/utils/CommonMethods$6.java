package integra.itransaction.ipay.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Restarts the app: dismisses the dialog, starts the package's launch activity, then finishes this
 * one.
 */
final class CommonMethods$6 implements DialogInterface.OnClickListener {
    final Context val$context;

    CommonMethods$6(Context context) {
        this.val$context = context;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        DialogHelper.dismissDialog();
        Intent launchIntent = ((Activity)this.val$context).getBaseContext().getPackageManager().getLaunchIntentForPackage(((Activity)this.val$context).getBaseContext().getPackageName());
        if (launchIntent != null) {
            // The flag is added only when the package has a launch intent.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        this.val$context.startActivity(launchIntent);
        ((Activity)this.val$context).finish();
    }
}
