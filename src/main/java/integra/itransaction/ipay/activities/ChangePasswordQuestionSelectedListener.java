/*
 * Mirrors the spinner choice into ChangePassword.securityQuestion and shows the custom-question
 * layout only when the exact text "Write my own question" is picked, hiding it for every other
 * item.
 */
package integra.itransaction.ipay.activities;

import android.view.View;
import android.widget.AdapterView;

class ChangePasswordQuestionSelectedListener implements AdapterView.OnItemSelectedListener {

    final ChangePassword changePassword;

    ChangePasswordQuestionSelectedListener(ChangePassword aThis) {
        this.changePassword = aThis;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        changePassword.securityQuestion = parent.getItemAtPosition(position).toString();
        // The match is exact and case-sensitive, so a relabelled spinner entry would leave the
        // layout hidden.
        if (changePassword.securityQuestion.equals("Write my own question")) {
            changePassword.ownQuestionLayout.setVisibility(View.VISIBLE);
        } else {
            changePassword.ownQuestionLayout.setVisibility(View.GONE);
        }
    }

    public void onNothingSelected(AdapterView<?> parent) {

    }
}
