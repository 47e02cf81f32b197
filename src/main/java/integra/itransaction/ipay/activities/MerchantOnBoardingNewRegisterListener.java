/*
 * Submit handler for MerchantOnBoarding_New. It first runs validateSignUp(true). On success, the
 * static isUserIDDisabled flag picks one of two paths: the config's custom field data goes
 * straight to buttonAction, or the typed user id is checked through a new OnboardingHandler. Empty
 * input and missing custom data each end in a message instead of a request.
 */
package integra.itransaction.ipay.activities;

import android.view.View;

import integra.itransaction.ipay.handlers.OnboardingHandler;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

class MerchantOnBoardingNewRegisterListener implements View.OnClickListener {
    final MerchantOnBoarding_New activity;

    MerchantOnBoardingNewRegisterListener(MerchantOnBoarding_New activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // When validation fails, this method does nothing further.
        if (this.activity.validateSignUp(true)) {
            // isUserIDDisabled is static, so it is shared by every instance. When it is set, no
            // user id lookup runs.
            if (MerchantOnBoarding_New.isUserIDDisabled) {
                // getCustomFieldData is read twice. A null result shows an error whose OK button
                // ends the activity.
                if (this.activity.appConfig.getCustomFieldData() != null) {
                    this.activity.buttonAction(this.activity.appConfig.getCustomFieldData());
                } else {
                    DialogHelper.createPositiveDialog(this.activity.activity, this.activity.getString(R.string.app_error), this.activity.getString(R.string.req_custom_field_are_empty), this.activity.getString(R.string.ok), new MerchantOnBoardingNewCustomFieldErrorListener(this), DialogHelper.defaultIconRes).show();
                }
            } else {
                String userId = this.activity.userIdEditText.getText().toString();
                // For example, a blank field gives a snackbar and no request. Any other text
                // starts checkUserExists, including an id the lookup button never checked.
                if (!userId.isEmpty()) {
                    // Replaces any handler left by an earlier lookup or submit click.
                    this.activity.apiHandler = new OnboardingHandler(this.activity);
                    // Passes true as the last argument, unlike the lookup button, which passes
                    // false for the same id.
                    this.activity.apiHandler.checkUserExists(userId, "USER", true);
                } else {
                    DialogHelper.showSnackbar(this.activity.userIdEditText, this.activity.getString(R.string.pls_enter_user_id), 0);
                }
            }
        }

    }
}
