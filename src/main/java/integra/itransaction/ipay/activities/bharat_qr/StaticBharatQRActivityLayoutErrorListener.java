/*
 * OK button for a StaticBharatQRActivity error dialog held by DialogHelper. It closes the dialog
 * and then the screen.
 */
package integra.itransaction.ipay.activities.bharat_qr;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

/**
 * OK on the error dialog from populateAlternateLayout closes it and finishes the screen, even if
 * the main layout loaded.
 */
class StaticBharatQRActivityLayoutErrorListener implements DialogInterface.OnClickListener {
    /**
     * The screen that is finished on click.
     */
    final  StaticBharatQRActivity activity;
    StaticBharatQRActivityLayoutErrorListener(StaticBharatQRActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogHelper.dismissDialog();
        activity.finish();
    }
}
