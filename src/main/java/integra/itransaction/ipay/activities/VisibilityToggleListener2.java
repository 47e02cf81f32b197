/*
 * Hides the communication address and pincode layouts while the switch is checked, and shows them
 * again when it is unchecked. Both layouts always share the same visibility.
 */
package integra.itransaction.ipay.activities;

import android.view.View;
import android.widget.CompoundButton;

class VisibilityToggleListener2 implements CompoundButton.OnCheckedChangeListener {
    final MerchantOnBoarding_New host;

    VisibilityToggleListener2(MerchantOnBoarding_New activity) {
        host = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // GONE removes the layouts from the form's layout space instead of leaving blank gaps.
            host.communicationAddressLayout.setVisibility(View.GONE);
            host.communicationPincodeLayout.setVisibility(View.GONE);
        } else {
            host.communicationAddressLayout.setVisibility(View.VISIBLE);
            host.communicationPincodeLayout.setVisibility(View.VISIBLE);
        }
    }


}
