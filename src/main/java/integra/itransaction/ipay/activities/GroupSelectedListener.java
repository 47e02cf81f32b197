/*
 * Branch spinner listener for the UCO Bank screen. It stores the chosen branch's display text on
 * the activity and looks that text up through SessionStore.getReverseValue.
 */
package integra.itransaction.ipay.activities;

import android.view.View;
import android.widget.AdapterView;

import integra.itransaction.ipay.application.SessionStore;

class GroupSelectedListener implements AdapterView.OnItemSelectedListener {

    private final MerchantOnBoardingUCOBank activity;

    GroupSelectedListener(MerchantOnBoardingUCOBank activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // merchantBranch keeps the display text. MerchantRegistrationTask later maps it through
        // getReverseValue again to get the request's group id.
        activity.merchantBranch = activity.branchSpinner.getItemAtPosition(position).toString();
        String selectedGroup = SessionStore.getReverseValue(activity.branchSpinner.getItemAtPosition(position).toString());
        // The null and empty check comes first, so a branch with no mapping never reaches the
        // equals call.
        if (selectedGroup != null && !selectedGroup.isEmpty()) {
            selectedGroup.equals("0");
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
