/*
 * Reacts to edits in the third Aadhaar box of MerchantOnBoarding_New. When the box reaches four
 * characters, it joins all three boxes, validates the number and stores the result in the
 * activity's isSubmitting flag. A valid number moves focus to the name field; an invalid one shows
 * a snackbar and an error on the third box. When the box empties, focus returns to the end of the
 * second box.
 */
package integra.itransaction.ipay.activities;

import android.text.Editable;
import android.text.TextWatcher;

import integra.itransaction.ipay.utils.AadhaarValidator;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

class NewAadhaarSegment3Watcher implements TextWatcher {
    final MerchantOnBoarding_New activity;

    NewAadhaarSegment3Watcher(MerchantOnBoarding_New activity) {
        this.activity = activity;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This focus jump runs before validation; for an invalid number, the branch below returns
        // focus to the third box.
        if (s.length() == 4) {
            this.activity.nameEditText.requestFocus();
        }
        if (s.length() == 0) {
            this.activity.aadhaar2EditText.requestFocus();
            this.activity.aadhaar2EditText.setSelection(this.activity.aadhaar2EditText.getText().length());
        }
        // Checks the field's text rather than s, so the empty and four-character cases are
        // evaluated again here.
        if (this.activity.aadhaar3EditText.getText().toString().length() == 0) {
            this.activity.aadhaar2EditText.requestFocus();
            this.activity.aadhaar2EditText.setSelection(this.activity.aadhaar2EditText.getText().length());
        } else if (this.activity.aadhaar3EditText.getText().toString().length() == 4) {
            String aadhaar = this.activity.aadhaar1EditText.getText().toString() + this.activity.aadhaar2EditText.getText().toString() + this.activity.aadhaar3EditText.getText().toString();
            // isSubmitting is updated only when the third box reaches four characters; shorter
            // text leaves the previous result in place, and an invalid number sets it false.
            this.activity.isSubmitting = AadhaarValidator.isValidAadhaar(aadhaar);
            if (this.activity.isSubmitting) {
                this.activity.nameEditText.requestFocus();
                return;
            }
            // The snackbar is anchored on the first box while the error and focus go to the third
            // box.
            DialogHelper.showSnackbar(this.activity.aadhaar1EditText, this.activity.getString(R.string.invalid_aadhaar), 1);
            this.activity.aadhaar3EditText.setError(this.activity.getString(R.string.invalid_aadhaar));
            this.activity.aadhaar3EditText.requestFocus();
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
    }
}
