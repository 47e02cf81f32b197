/*
 * Dialog handler that relaunches the app from its launcher entry and ends the current screen; the
 * context must be an Activity, since it is cast both for the base context and for finish.
 */
package integra.itransaction.ipay.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Restarts the app: dismisses the dialog, starts the package's launch activity, then finishes this
 * one.
 */
final class CommonMethodsRestartAppListener implements DialogInterface.OnClickListener {
    final Context context;

    CommonMethodsRestartAppListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        DialogHelper.dismissDialog();
        // The launch intent is looked up by this app's own package name, through the
        // PackageManager of the base context.
        Intent launchIntent = ((Activity)this.context).getBaseContext().getPackageManager().getLaunchIntentForPackage(((Activity)this.context).getBaseContext().getPackageName());
        if (launchIntent != null) {
            // The flag is added only when the package has a launch intent.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        this.context.startActivity(launchIntent);
        ((Activity)this.context).finish();
    }
}
