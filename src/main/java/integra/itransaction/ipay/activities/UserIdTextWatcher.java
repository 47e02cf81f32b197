/*
 * Text watcher for the UCO Bank user id field. It resets the status label on every edit and strips
 * every space character from the entered id.
 */
package integra.itransaction.ipay.activities;

import android.text.Editable;
import android.text.TextWatcher;

import integra.ubi.aadhaarpay.R;

class UserIdTextWatcher implements TextWatcher {

    private final MerchantOnBoardingUCOBank activity;

    UserIdTextWatcher(MerchantOnBoardingUCOBank activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.checkUserIdText.setText(activity.getResources().getString(R.string.userid_check));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String userId = s.toString();
        // Only the space character is removed, not tabs or other whitespace. For example, "ab c"
        // becomes "abc".
        String cleanString = userId.replaceAll(" ", "");
        // setText fires this watcher again. On the second pass the text already equals
        // cleanString, so the loop ends.
        if (!s.toString().equals(cleanString)) {
            activity.userIdInput.setText(cleanString);
            // The cursor is moved to the end, because setText would otherwise leave it where the
            // framework places it.
            activity.userIdInput.setSelection(cleanString.length());
        }
    }

}
