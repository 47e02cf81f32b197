/*
 * Sends focus back from the second Aadhaar box to the first when delete is pressed while the
 * second box is empty, so backspace carries over the box boundary.
 */
package integra.itransaction.ipay.activities;

import android.view.KeyEvent;
import android.view.View;

class AadhaarSegment2KeyListener implements View.OnKeyListener {
    final MerchantOnBoarding_ALB activity;

    AadhaarSegment2KeyListener(MerchantOnBoarding_ALB activity) {
        this.activity = activity;
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // 67 is the delete (backspace) key code
        if (keyCode == 67 && this.activity.aadhaar2Edit.getText().length() == 0) {
            this.activity.aadhaar1Edit.requestFocus();
        }
        // Returning false leaves the key event unconsumed, so the field's normal delete handling
        // still runs.
        return false;
    }
}
