/*
 * On delete in an empty third Aadhaar box, moves focus to the second box, or straight to the first
 * when the second is empty too; the key is never consumed.
 */
package integra.itransaction.ipay.activities;

import android.view.KeyEvent;
import android.view.View;

class AadhaarSegment3KeyListener implements View.OnKeyListener {
    final MerchantOnBoarding_ALB activity;

    AadhaarSegment3KeyListener(MerchantOnBoarding_ALB activity) {
        this.activity = activity;
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // 67 is the delete (backspace) key code
        if (keyCode == 67 && this.activity.aadhaar3Edit.getText().length() == 0) {
            // Skipping an empty second box means one backspace reaches the last box that still has
            // digits.
            if (this.activity.aadhaar2Edit.getText().length() == 0) {
                this.activity.aadhaar1Edit.requestFocus();
            } else {
                this.activity.aadhaar2Edit.requestFocus();
            }
        }
        return false;
    }
}
