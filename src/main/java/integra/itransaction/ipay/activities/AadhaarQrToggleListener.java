/*
 * Enables the proceed button on AadhaarQRCodePay while the watched toggle is checked and disables
 * it when unchecked, using white text for enabled and grey for disabled.
 */
package integra.itransaction.ipay.activities;

import android.graphics.Color;
import android.widget.CompoundButton;

import integra.itransaction.ipay.security.SessionTimer;

class AadhaarQrToggleListener implements CompoundButton.OnCheckedChangeListener
{
    final AadhaarQRCodePay pay;

    AadhaarQrToggleListener(AadhaarQRCodePay instance)
    {
        pay = instance;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // The nested if has no else, so once the session has expired the button keeps whatever
        // state it last had.
        if (!SessionTimer.isSessionExpired)
            if (isChecked)
            {
                pay.proceedButton.setEnabled(true);
                pay.proceedButton.setTextColor(Color.parseColor("#ffffff"));
            } else
            {
                pay.proceedButton.setEnabled(false);
                pay.proceedButton.setTextColor(Color.parseColor("#999999"));
            }
    }
}
