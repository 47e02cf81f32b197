/*
 * Click handler that sets RequestType to 101 first and then calls fetchMerchantForCreatePin, so
 * the call starts with that value set.
 */
package integra.itransaction.ipay.activities;

import android.view.View;

class RequestType101ClickListener implements View.OnClickListener {
    final LoginScreen screen;

    RequestType101ClickListener(LoginScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        screen.RequestType = 101;
        screen.fetchMerchantForCreatePin();
    }
}
