/*
 * OK button for a StaticBharatQRActivity error dialog held by DialogHelper. It closes the dialog
 * and then the screen.
 */
package integra.itransaction.ipay.activities.bharat_qr;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

/**
 * OK on the load-error dialog from onCreate closes the helper's dialog and finishes the screen,
 * since loading failed.
 */
class StaticBharatQRActivityLoadErrorListener implements DialogInterface.OnClickListener {
    final  StaticBharatQRActivity activity;
    StaticBharatQRActivityLoadErrorListener(StaticBharatQRActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Closes the dialog DialogHelper holds rather than the one passed in.
        DialogHelper.dismissDialog();
        activity.finish();
    }
}
