/*
 * Sends focus back from the second Aadhaar box to the first when delete is pressed while the
 * second box is empty, so backspace carries over the box boundary.
 */
package integra.itransaction.ipay.activities;

import android.view.KeyEvent;
import android.view.View;

class NewAadhaarSegment2KeyListener implements View.OnKeyListener {
    final MerchantOnBoarding_New activity;

    NewAadhaarSegment2KeyListener(MerchantOnBoarding_New activity) {
        this.activity = activity;
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // 67 is the delete (backspace) key code
        if (keyCode == 67 && this.activity.aadhaar2EditText.getText().length() == 0) {
            this.activity.aadhaar1EditText.requestFocus();
        }
        // Returning false lets the normal delete handling still run.
        return false;
    }
}
