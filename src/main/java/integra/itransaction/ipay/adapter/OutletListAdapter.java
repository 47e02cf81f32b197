/*
 * Renders corporate outlet records as a RecyclerView list, one card per OutletDetails. Each bind
 * first attaches a row click that hands the outlet to OutletClickListener. It then writes the id,
 * the name and a combined address line in title case. Last it sets a status label whose colour
 * depends on the status value, with a leading image built from the outlet name. A null list yields
 * zero rows.
 */
package integra.itransaction.ipay.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.model.corporate_merchant.OutletDetails;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.TransactionDialogs;
import integra.ubi.aadhaarpay.R;

import java.text.MessageFormat;
import java.util.List;

public class OutletListAdapter extends RecyclerView.Adapter {

    private final List<OutletDetails> outlets;
    private final OutletClickListener clickListener;
    private AppConfig appSession;

    public OutletListAdapter(List<OutletDetails> outletList, OutletClickListener listener) {
        this.outlets = outletList;
        this.clickListener = listener;
        appSession = AppConfig.getInstance();
    }

    @Override
    public OutletViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createOutletHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates OutletViewHolder.
        bindOutletHolder((OutletViewHolder) holder, position);
    }

    public OutletViewHolder createOutletHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.corporate_outlet_list, parent, false);
        return new OutletViewHolder(itemView);
    }

    /**
     * Text fields are cleared when their value is empty. The status colour and the icon
     * are applied only when a status is present.
     */
    public void bindOutletHolder(OutletViewHolder holder, int position) {
        if (outlets != null) {
            // Replaces any earlier listener so a recycled card reports the outlet now at this
            // position.
            holder.bindDetails(outlets.get(position), clickListener);
            OutletDetails outlet = outlets.get(position);
            //Outlet Id
            String outletId = TransactionDialogs.toTitleCase(outlet.getOutletId());
            if (!TextUtils.isEmpty(outletId)) {
                holder.outletIdView.setText(outletId);
            } else {
                holder.outletIdView.setText("");
            }

            //Outlet Name
            String outletName = TransactionDialogs.toTitleCase(outlet.getOutletName());
            if (!TextUtils.isEmpty(outletName)) {
                holder.outletNameView.setText(outletName);
            } else {
                holder.outletNameView.setText("");
            }

            //Address
            String address = TransactionDialogs.toTitleCase(outlet.getOutletAddress());
            String city = TransactionDialogs.toTitleCase(outlet.getOutletCity());
            String state = TransactionDialogs.toTitleCase(outlet.getOutletState());
            // The line is built when any one of the three parts is present, and empty parts keep
            // their separators; e.g. an empty address with city "A" and state "B" gives ", A, B".
            if (!TextUtils.isEmpty(address)
                    || !TextUtils.isEmpty(city)
                    || !TextUtils.isEmpty(state)) {
                String addr = MessageFormat.format("{0}, {1}, {2}", address, city, state);
                holder.outletAddressView.setText(addr);
            } else {
                holder.outletAddressView.setText("");
            }

            //Status
            String status = outlet.getOutletStatus();
            if (!TextUtils.isEmpty(status)) {
                holder.statusView.setText(status);
                // Tests the raw name, not the title-cased one; the image comes from
                // AppUtils.getIconDrawable on the upper-cased name, with the generic qm_list_icon
                // as the fallback.
                if (!TextUtils.isEmpty(outlet.getOutletName())) {
                    holder.outletImageView.setImageDrawable(AppUtils.getIconDrawable(outlet.getOutletName().toUpperCase()));
                } else {
                    holder.outletImageView.setImageResource(R.drawable.qm_list_icon);
                }
                // Only the exact string "Active" is shown in green; "ACTIVE" or any other value is
                // shown in red.
                if (status.equals("Active")) {
                    holder.statusView.setTextColor(Color.parseColor("#2e7d32"));
                } else {
                    holder.statusView.setTextColor(Color.parseColor("#c62828"));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        if (outlets != null) return outlets.size();
        return 0;
    }

    class OutletViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView outletIdView, outletNameView, outletAddressView;
        AppCompatTextView statusView;
        AppCompatImageView outletImageView;

        private OutletViewHolder(View itemView) {
            super(itemView);
            outletIdView = itemView.findViewById(R.id.outlet_id);
            outletNameView = itemView.findViewById(R.id.outlet_name);
            outletAddressView = itemView.findViewById(R.id.outlet_address);
            statusView = itemView.findViewById(R.id.status);
            outletImageView = itemView.findViewById(R.id.outlet_img);
        }

        /**
         * Each call replaces the card's click listener with one that reports the outlet captured
         * here.
         */
        void bindDetails(final OutletDetails item, final OutletClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onOutletClick(item);
                }
            });
        }
    }

    /**
     * Implemented by the hosting screen to receive the outlet behind a tapped card.
     */
    public interface OutletClickListener {
        void onOutletClick(OutletDetails outlet);
    }
}
