/*
 * Check-button handler for the onboarding form. It joins the three Aadhaar input fields and
 * reports problems in a simple OK dialog. A dialog appears only on failure, for empty input or
 * when AadhaarValidator rejects the number; a valid number gives no feedback at all.
 */
package integra.itransaction.ipay.activities;

import android.view.View;

import integra.itransaction.ipay.utils.AadhaarValidator;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

class MerchantOnBoardingAadhaarCheckClickListener implements View.OnClickListener {
    final MerchantOnBoarding activity;

    MerchantOnBoardingAadhaarCheckClickListener(MerchantOnBoarding activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The three parts are joined with no separator, so "1234", "5678" and "9012" are checked
        // as "123456789012". Only all three empty counts as missing.
        String aadhaar = this.activity.aadhaarPart1Input.getText().toString() + this.activity.aadhaarPart2Input.getText().toString() + this.activity.aadhaarPart3Input.getText().toString();
        String title;
        String message;
        // The empty check runs first, so AadhaarValidator never receives an empty string.
        if (aadhaar.isEmpty()) {
            title = this.activity.getString(R.string.validation_error);
            message = this.activity.getString(R.string.aadhaar_is_mandatory);
            DialogHelper.createSimpleDialog(this.activity.activityContext, title, message, this.activity.getString(R.string.ok)).show();
        } else if (!AadhaarValidator.isValid(aadhaar)) {
            title = this.activity.getString(R.string.validation_error);
            message = this.activity.getString(R.string.invalid_aadhaar);
            DialogHelper.createSimpleDialog(this.activity.activityContext, title, message, this.activity.getString(R.string.ok)).show();
        }

    }
}
