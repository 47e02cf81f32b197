/*
 * Shows or hides the bank picker on the purchase screen from the own-bank or other-bank radio
 * group, and keeps pendingFlag true exactly while the other-bank option is checked.
 */
package integra.itransaction.ipay.activities;

import android.view.View;
import android.widget.RadioGroup;

import integra.ubi.aadhaarpay.R;

class PurchaseBankSelectionListener implements RadioGroup.OnCheckedChangeListener {
    final PurchaseScreen screen;

    PurchaseBankSelectionListener(PurchaseScreen screen) {
        this.screen = screen;
    }

    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.other_bank_rb:
                screen.selectBankLayout.setVisibility(View.VISIBLE);
                screen.pendingFlag = true;
                return;
            case R.id.own_bank_rb:
                screen.selectBankLayout.setVisibility(View.GONE);
                screen.pendingFlag = false;
                return;
            // Any other id, such as the -1 that RadioGroup reports after clearCheck(), is handled
            // like own bank.
            default:
                screen.selectBankLayout.setVisibility(View.GONE);
                screen.pendingFlag = false;
                return;
        }
    }
}
