/*
 * Gates the proceed button on the purchase screen by the consent checkbox. Checking it enables the
 * button with white text and shows the clear button; unchecking disables the button with grey
 * text.
 */
package integra.itransaction.ipay.activities;

import android.graphics.Color;
import android.view.View;
import android.widget.CompoundButton;

import integra.itransaction.ipay.security.SessionTimer;

class PurchaseConsentListener implements CompoundButton.OnCheckedChangeListener {
    final PurchaseScreen screen;

    PurchaseConsentListener(PurchaseScreen screen) {
        this.screen = screen;
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Once SessionTimer reports the session expired, toggling the checkbox changes nothing and
        // the button keeps its last state.
        if (!SessionTimer.isSessionExpired) {
            if (z) {
                screen.proceedButton.setEnabled(true);
                screen.proceedButton.setTextColor(Color.parseColor("#FFFFFF"));
                screen.clearButton.setVisibility(View.VISIBLE);
                return;
            }
            screen.proceedButton.setEnabled(false);
            screen.proceedButton.setTextColor(Color.parseColor("#999999"));
        }
    }
}
