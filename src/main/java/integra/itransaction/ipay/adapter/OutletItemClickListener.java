/*
 * Click handler for an outlet row that stores the row's holder, the adapter's OutletClickListener
 * and the row's OutletDetails, and on click passes those details to onOutletClick; the final
 * fields keep each instance tied to one outlet.
 */
package integra.itransaction.ipay.adapter;

import android.view.View;

import integra.itransaction.ipay.model.corporate_merchant.OutletDetails;

class OutletItemClickListener implements View.OnClickListener {
    final OutletListAdapter.OutletViewHolder holder;
    final OutletListAdapter.OutletClickListener listener;
    final OutletDetails outlet;

    OutletItemClickListener(OutletListAdapter.OutletViewHolder holder, OutletListAdapter.OutletClickListener listener, OutletDetails outlet) {
        this.holder = holder;
        this.listener = listener;
        this.outlet = outlet;
    }

    @Override
    public void onClick(View v) {
        listener.onOutletClick(outlet);
    }
}
