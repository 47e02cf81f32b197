/*
 * Lookup button handler for MerchantOnBoarding. It checks the typed user id through
 * OnboardingHandler.checkUserExists with type USER and false as the last argument.
 */
package integra.itransaction.ipay.activities;

import android.view.View;

import integra.itransaction.ipay.handlers.OnboardingHandler;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

class MerchantOnBoardingUserIdCheckClickListener implements View.OnClickListener {
    final MerchantOnBoarding activity;

    MerchantOnBoardingUserIdCheckClickListener(MerchantOnBoarding activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The text is used as typed and is not trimmed, so only a truly empty field counts as
        // missing. A field of spaces is sent for lookup.
        String userId = this.activity.userIdInput.getText().toString();
        if (!userId.isEmpty()) {
            this.activity.lookupService = new OnboardingHandler(this.activity);
            this.activity.lookupService.checkUserExists(userId, "USER", false);
        } else {
            // Empty input only shows a snackbar. A non-empty id gets a new OnboardingHandler,
            // which replaces the activity's previous lookupService on every click.
            DialogHelper.showSnackbar(this.activity.userIdInput, this.activity.getString(R.string.ple_enter_user_id), 0);
        }

    }
}
