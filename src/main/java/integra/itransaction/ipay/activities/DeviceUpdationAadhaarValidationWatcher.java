/*
 * Text watcher that moves focus to the end of the activity's aadhaarPart2 while aadhaarPart3 is
 * empty, and once aadhaarPart3 holds 4 characters joins all three fields and checks them with
 * AadhaarValidator. A failed check shows a snackbar on aadhaarPart1, sets an error on aadhaarPart3
 * and focuses it.
 */
package integra.itransaction.ipay.activities;

import android.text.Editable;
import android.text.TextWatcher;

import integra.itransaction.ipay.utils.AadhaarValidator;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

class DeviceUpdationAadhaarValidationWatcher implements TextWatcher {
    final DeviceUpdation activity;

    DeviceUpdationAadhaarValidationWatcher(DeviceUpdation activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() == 0) {
            activity.aadhaarPart2.requestFocus();
            activity.aadhaarPart2.setSelection(activity.aadhaarPart2.getText().length());
        }

        // Reads aadhaarPart3 directly rather than s; lengths 1 to 3 fall through both branches and
        // change nothing.
        if (activity.aadhaarPart3.getText().toString().length() == 0) {
            activity.aadhaarPart2.requestFocus();
            activity.aadhaarPart2.setSelection(activity.aadhaarPart2.getText().length());
        } else if (activity.aadhaarPart3.getText().toString().length() == 4) {
            // The fields join in order, e.g. "1234", "5678" and "9012" give "123456789012".
            String aadhaar = activity.aadhaarPart1.getText().toString() + activity.aadhaarPart2.getText().toString() + activity.aadhaarPart3.getText().toString();
            if (!AadhaarValidator.isValid(aadhaar)) {
                String validationMessage = activity.getString(R.string.invalid_aadhaar_msg);
                DialogHelper.showSnackbar(activity.aadhaarPart1, validationMessage, 1);
                activity.aadhaarPart3.setError(validationMessage);
                activity.aadhaarPart3.requestFocus();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
