/*
 * Reconnect button for StaticBharatQRActivity that retries the print.
 */
package integra.itransaction.ipay.activities.bharat_qr;

import android.view.View;

/**
 * Reconnect button: shows the connecting dialog again and reprints, rendering the layout again.
 */
class StaticBharatQRActivityReconnectClickListener implements View.OnClickListener {
    final  StaticBharatQRActivity activity;
    StaticBharatQRActivityReconnectClickListener(StaticBharatQRActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Called first, so the connecting dialog is up before printQrCode starts.
        activity.showConnectingDialog();
        activity.printQrCode();
    }
}
