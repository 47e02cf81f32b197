/*
 * Click handler that stores 103 in RequestType and only then calls fetchMerchantForCreatePin, so
 * the value is set beforehand.
 */
package integra.itransaction.ipay.activities;

import android.view.View;

class RequestType103ClickListener implements View.OnClickListener {
    final LoginScreen screen;

    RequestType103ClickListener(LoginScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        screen.RequestType = 103;
        screen.fetchMerchantForCreatePin();
    }
}
