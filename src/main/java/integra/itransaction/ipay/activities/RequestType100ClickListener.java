/*
 * Click handler that sets RequestType to 100 before calling fetchMerchantForCreatePin, so the
 * value is in place when that call starts.
 */
package integra.itransaction.ipay.activities;

import android.view.View;

class RequestType100ClickListener implements View.OnClickListener {
    final LoginScreen screen;

    RequestType100ClickListener(LoginScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        screen.RequestType = 100;
        screen.fetchMerchantForCreatePin();
    }
}
