/*
 * When the personal PAN field loses focus and holds text, copies it into the organisation PAN
 * field if that field is still empty and the PAN is valid. If the PAN is invalid, a snackbar
 * warning is shown instead.
 */
package integra.itransaction.ipay.activities;

import android.text.TextUtils;
import android.view.View;

import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

class PanFocusListener implements View.OnFocusChangeListener {
    final MerchantOnBoarding_New host;

    PanFocusListener(MerchantOnBoarding_New activity) {
        host = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            if (!TextUtils.isEmpty(host.panEditText.getText().toString())) {
                // Validation runs only while the organisation PAN is empty. A filled organisation
                // field is never overwritten, and in that case the personal PAN is not checked at
                // all here.
                if (TextUtils.isEmpty(host.orgPanEditText.getText
                        ().toString())) {
                    if (AppUtils.isValidPan(host.panEditText.getText().toString())) {
                        host.orgPanEditText.setText(host.panEditText.getText());
                    } else {
                        DialogHelper.showSnackbar(host.panEditText, host.getString(R.string.invalid_pan_number), 0);
                    }
                }
            }
        }
    }


}
