/*
 * Opens the detail screen for a tapped outlet in the corporate merchant menu. It passes along the
 * menu's corporate detail and the tapped outlet.
 */
package integra.itransaction.ipay.activities.corporate_merchant;

import android.content.Intent;

import integra.itransaction.ipay.adapter.OutletListAdapter;
import integra.itransaction.ipay.model.corporate_merchant.OutletDetails;

class OutletSelectListener implements OutletListAdapter.OutletClickListener {
    final CorporateMerchantMenu corporateMerchantMenu;

    OutletSelectListener(CorporateMerchantMenu activity) {
        corporateMerchantMenu = activity;
    }

    @Override
    public void onOutletClick(OutletDetails outletDetails) {
        Intent outletInfoIntent = new Intent(corporateMerchantMenu, OutletInfo.class);
        outletInfoIntent.putExtra("corporateDetail", corporateMerchantMenu.corporateDetail);
        outletInfoIntent.putExtra("outletDetails", outletDetails);
        // Started for a result with code 235. OutletInfo answers with status "done" and an
        // isOutletUpdateEnabled flag that tells whether the outlet was edited.
        corporateMerchantMenu.startActivityForResult(outletInfoIntent, 235);
    }
}
