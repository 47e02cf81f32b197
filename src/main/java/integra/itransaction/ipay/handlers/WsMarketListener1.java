/*
 * Dismisses the dialog and sends an ACTION_VIEW intent for this app's own package id, built by
 * appending the package name to a string from AppUtils.decryptHash. If no activity handles that
 * intent, it retries with fallbackUrl plus the package name. Any other exception is logged and
 * shown in a simple dialog titled with owner.owner.title.
 */
package integra.itransaction.ipay.handlers;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

class WsMarketListener1 implements DialogInterface.OnClickListener {
    final VersionCheckTask owner;

    WsMarketListener1(VersionCheckTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogHelper.dismissDialog();
        String appPackageName = this.owner.owner.owner.context.getPackageName();
        // Declared before the try so the catch block can use it. It is assigned before the launch,
        // so a failed startActivity call finds it already set.
        String fallbackUrl = null;

        try {
            fallbackUrl = AppUtils.decryptHash("", this.owner.owner.owner.context);
            String storeUrl = AppUtils.decryptHash("", this.owner.owner.owner.context);
            this.owner.owner.owner.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(storeUrl + appPackageName)));
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            if (e instanceof ActivityNotFoundException) {
                this.owner.owner.owner.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(fallbackUrl + appPackageName)));
            } else {
                DialogHelper.createSimpleDialog(this.owner.owner.owner.context, this.owner.owner.title, e.getMessage(), this.owner.owner.owner.context.getString(R.string.ok)).show();
            }
        }

    }
}
