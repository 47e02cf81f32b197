/*
 * Reacts to edits in the third Aadhaar box. When the box reaches four characters, the text of all
 * three boxes is joined and checked with AadhaarValidator. A valid number moves focus on to the
 * name field; an invalid one shows a snackbar and a field error. When the box empties, focus
 * returns to the end of the second box.
 */
package integra.itransaction.ipay.activities;

import android.text.Editable;
import android.text.TextWatcher;

import integra.itransaction.ipay.utils.AadhaarValidator;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

class AadhaarSegment3TextWatcher implements TextWatcher {
    final MerchantOnBoarding_ALB activity;

    AadhaarSegment3TextWatcher(MerchantOnBoarding_ALB activity) {
        this.activity = activity;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This jump to the name field happens before validation; for an invalid number, the branch
        // below pulls focus back to the third box.
        if (s.length() == 4) {
            this.activity.nameEdit.requestFocus();
        }
        if (s.length() == 0) {
            this.activity.aadhaar2Edit.requestFocus();
            this.activity.aadhaar2Edit.setSelection(this.activity.aadhaar2Edit.getText().length());
        }
        // Reads the field's own text rather than s, so the empty and four-character cases are
        // handled again here; the empty branch repeats the step above.
        if (this.activity.aadhaar3Edit.getText().toString().length() == 0) {
            this.activity.aadhaar2Edit.requestFocus();
            this.activity.aadhaar2Edit.setSelection(this.activity.aadhaar2Edit.getText().length());
        } else if (this.activity.aadhaar3Edit.getText().toString().length() == 4) {
            // With four characters per box, e.g. "1234" + "5678" + "9012", this is the
            // 12-character string passed to the validator.
            String aadhaarNumber = this.activity.aadhaar1Edit.getText().toString() + this.activity.aadhaar2Edit.getText().toString() + this.activity.aadhaar3Edit.getText().toString();
            if (AadhaarValidator.isValidAadhaar(aadhaarNumber)) {
                this.activity.nameEdit.requestFocus();
                return;
            }
            // The snackbar is anchored on the first box while the error marks the third box, and
            // focus stays in the third box so it can be corrected.
            DialogHelper.showSnackbar(this.activity.aadhaar1Edit, this.activity.getString(R.string.invalid_aadhaar), 1);
            this.activity.aadhaar3Edit.setError(this.activity.getString(R.string.invalid_aadhaar));
            this.activity.aadhaar3Edit.requestFocus();
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
    }
}
