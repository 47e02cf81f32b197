/*
 * Button handler for PinLoginClickListener's "no pin stored" dialog: it dismisses the dialog, then
 * starts the create-pin merchant fetch on the owner's screen.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

class CreatePinPromptListener implements DialogInterface.OnClickListener {
    final PinLoginClickListener owner;

    CreatePinPromptListener(PinLoginClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogHelper.dismissDialog();
        // RequestType is assigned before the fetch call, so the value 100 is already in place when
        // that call runs.
        owner.screen.RequestType = 100;
        owner.screen.fetchMerchantForCreatePin();
    }
}
