/*
 * Yes button of the StaticBharatQRActivity exit prompt.
 */
package integra.itransaction.ipay.activities.bharat_qr;

import android.content.DialogInterface;

/**
 * Yes on the exit prompt finishes the screen; this is the only way out.
 */
class StaticBharatQRActivityExitConfirmListener implements DialogInterface.OnClickListener {
    final  StaticBharatQRActivity activity;
    StaticBharatQRActivityExitConfirmListener(StaticBharatQRActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Unlike the No button, this does not dismiss the dialog before finish.
        activity.finish();
    }
}
