/*
 * On delete in an empty third Aadhaar box, moves focus to the second box, or directly to the first
 * when the second is empty too; the key event is never consumed.
 */
package integra.itransaction.ipay.activities;

import android.view.KeyEvent;
import android.view.View;

class NewAadhaarSegment3KeyListener implements View.OnKeyListener {
    final MerchantOnBoarding_New activity;

    NewAadhaarSegment3KeyListener(MerchantOnBoarding_New activity) {
        this.activity = activity;
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // 67 is the delete (backspace) key code
        if (keyCode == 67 && this.activity.aadhaar3EditText.getText().length() == 0) {
            if (this.activity.aadhaar2EditText.getText().length() == 0) {
                this.activity.aadhaar1EditText.requestFocus();
            } else {
                this.activity.aadhaar2EditText.requestFocus();
            }
        }
        return false;
    }
}
