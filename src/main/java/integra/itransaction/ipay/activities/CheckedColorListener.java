/*
 * Ties MerchantDetail's authenticate button to a compound button: checked enables it with white
 * text, unchecked disables it with grey text.
 */
package integra.itransaction.ipay.activities;

import android.graphics.Color;
import android.widget.CompoundButton;

class CheckedColorListener implements CompoundButton.OnCheckedChangeListener
{
    final MerchantDetail detail;

    CheckedColorListener(MerchantDetail module)
    {
        detail = module;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b)
    {
        // Unlike the Aadhaar QR toggle, this runs without checking whether the session has
        // expired.
        if (b)
        {
            detail.authenticateButton.setEnabled(true);
            detail.authenticateButton.setTextColor(Color.parseColor("#ffffff"));
        } else
        {
            detail.authenticateButton.setEnabled(false);
            detail.authenticateButton.setTextColor(Color.parseColor("#999999"));
        }
    }
}
