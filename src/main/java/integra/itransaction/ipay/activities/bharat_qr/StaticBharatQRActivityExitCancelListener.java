/*
 * No button of the StaticBharatQRActivity exit prompt.
 */
package integra.itransaction.ipay.activities.bharat_qr;

import android.content.DialogInterface;

/**
 * No on the exit prompt only dismisses the prompt and keeps the QR screen open.
 */
class StaticBharatQRActivityExitCancelListener implements DialogInterface.OnClickListener {
    final  StaticBharatQRActivity activity;
    StaticBharatQRActivityExitCancelListener(StaticBharatQRActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismisses the dialog passed in, not the one DialogHelper holds.
        dialog.dismiss();
    }
}
