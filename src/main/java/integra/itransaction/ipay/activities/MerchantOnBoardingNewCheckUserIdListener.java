/*
 * Lookup button handler for MerchantOnBoarding_New that sends the typed user id to
 * OnboardingHandler.checkUserExists with type USER, or shows a snackbar when the field is empty.
 */
package integra.itransaction.ipay.activities;

import android.view.View;

import integra.itransaction.ipay.handlers.OnboardingHandler;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

class MerchantOnBoardingNewCheckUserIdListener implements View.OnClickListener {
    final MerchantOnBoarding_New activity;

    MerchantOnBoardingNewCheckUserIdListener(MerchantOnBoarding_New activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String userId = this.activity.userIdEditText.getText().toString();
        // Each non-empty id gets a new OnboardingHandler stored in apiHandler. The last argument
        // is false here, while the submit button passes true.
        if (!userId.isEmpty()) {
            this.activity.apiHandler = new OnboardingHandler(this.activity);
            this.activity.apiHandler.checkUserExists(userId, "USER", false);
        } else {
            // No handler is created on this path, so any earlier apiHandler stays as it was. A
            // field holding only spaces is not empty and goes to the lookup instead.
            DialogHelper.showSnackbar(this.activity.userIdEditText, this.activity.getString(R.string.pls_enter_user_id), 0);
        }

    }
}
