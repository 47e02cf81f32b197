/*
 * Feeds a RecyclerView from a list of TXNDETAILS records, inflating one row layout per record.
 * Each bind first sets a click handler that hands the row's record to the caller's listener. It
 * then fills the status icon and text, payer address, reference id, timestamp and amount, showing
 * "-NA-" for any empty text field. A null list gives zero rows, and binding then does nothing.
 */
package integra.itransaction.ipay.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import integra.itransaction.ipay.model.upi_qr.TXNDETAILS;
import integra.ubi.aadhaarpay.R;

import java.util.List;

public class UpiTxnListAdapter extends RecyclerView.Adapter<UpiTxnListAdapter.TxnViewHolder> {

    /**
     * Kept as passed and may be null; getItemCount and onBindViewHolder both treat null as an
     * empty list.
     */
    private final List<TXNDETAILS> transactions;
    private final OnTxnClickListener listener;

    public UpiTxnListAdapter(List<TXNDETAILS> transactions, OnTxnClickListener listener) {
        this.transactions = transactions;
        this.listener = listener;
    }

    @NonNull
    @Override
    public TxnViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is passed
        // so the layout's root parameters apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.upi_txn_list_item, parent, false);
        return new TxnViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TxnViewHolder holder, int position) {
        if (transactions != null) {
            // Runs on every bind and replaces the row's earlier click handler, so a recycled row
            // reports its current record, not the one it last showed.
            holder.bind(transactions.get(position), listener);

            //Set transaction status text.
            TXNDETAILS txnDetails = transactions.get(position);

            // Only the exact status "000" shows Approved with the success icon; any other code
            // shows Declined.
            if (txnDetails.getOrgTxnStatus().equals("000")) {
                holder.imageStatus.setImageResource(R.drawable.txn_success);
                holder.statusText.setText("Approved");
            } else {
                holder.imageStatus.setImageResource(R.drawable.txn_failed);
                holder.statusText.setText("Declined");

            }

            //Set payer vpa.
            String payerVpa = txnDetails.getOrgTxnPayerAddr();
            // TextUtils.isEmpty counts both null and "" as empty, so either shows "-NA-"; the same
            // rule applies to the three fields below.
            if (!TextUtils.isEmpty(payerVpa)) {
                holder.payerVpa.setText(payerVpa);
            } else {
                holder.payerVpa.setText("-NA-");
            }

            // Set transaction reference id.
            String refId = txnDetails.getOrgTxnRefId();
            if (!TextUtils.isEmpty(refId)) {
                holder.refIdText.setText(refId);
            } else {
                holder.refIdText.setText("-NA-");
            }

            // Set timestamp.
            String timestamp = txnDetails.getTimeStamp();
            if (!TextUtils.isEmpty(timestamp)) {
                holder.dateTimeText.setText(timestamp);
            } else {
                holder.dateTimeText.setText("-NA-");
            }

            //Set amount.
            String amount = txnDetails.getOrgTxnAmount();
            if (!TextUtils.isEmpty(amount)) {
                holder.amountText.setText(amount);
            } else {
                holder.amountText.setText("-NA-");
            }
        }
    }

    @Override
    public int getItemCount() {
        // Reporting zero for a null list means the RecyclerView asks for no rows to bind.
        return transactions != null ? transactions.size() : 0;
    }

    class TxnViewHolder extends RecyclerView.ViewHolder {

        private AppCompatImageView imageStatus;
        private AppCompatTextView statusText;
        private AppCompatTextView payerVpa;
        private AppCompatTextView refIdText;
        private AppCompatTextView dateTimeText;
        private AppCompatTextView amountText;

        /**
         * Each id must exist in upi_txn_list_item, since onBindViewHolder calls setters on these
         * views without checks.
         */
        private TxnViewHolder(@NonNull View itemView) {
            super(itemView);
            imageStatus = itemView.findViewById(R.id.status_img);
            statusText = itemView.findViewById(R.id.txn_status);
            payerVpa = itemView.findViewById(R.id.payer_vid);
            refIdText = itemView.findViewById(R.id.txn_ref_id_value);
            dateTimeText = itemView.findViewById(R.id.datetime_value);
            amountText = itemView.findViewById(R.id.amount);
        }

        void bind(final TXNDETAILS txnDetails, OnTxnClickListener listener) {
            // A new handler is created per bind, capturing the record passed in for this position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onTxnClick(txnDetails);
                }
            });
        }
    }

    /**
     * Implemented by the caller to receive the record of the tapped row.
     */
    public interface OnTxnClickListener {
        void onTxnClick(TXNDETAILS txnDetails);
    }
}
