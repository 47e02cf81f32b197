/*
 * Spinner listener for the ALB onboarding screen. It records the displayed branch text on the
 * activity and looks that text up through SessionStore.getReverseValue.
 */
package integra.itransaction.ipay.activities;

import android.view.View;
import android.widget.AdapterView;

import integra.itransaction.ipay.application.SessionStore;

class AlbGroupSelectedListener implements AdapterView.OnItemSelectedListener {

    private final MerchantOnBoarding_ALB activity;

    AlbGroupSelectedListener(MerchantOnBoarding_ALB activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // branchName keeps the spinner's display text itself, not the mapped value; the mapped
        // value goes only into the local selectedGroup.
        activity.branchName = activity.branchSpinner.getItemAtPosition(position).toString();
        String selectedGroup = SessionStore.getReverseValue(activity.branchSpinner.getItemAtPosition(position).toString());
        // The null and empty check comes first, so a missing mapping never reaches the equals
        // call.
        if (selectedGroup != null && !selectedGroup.isEmpty()) {
            selectedGroup.equals("0");
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
