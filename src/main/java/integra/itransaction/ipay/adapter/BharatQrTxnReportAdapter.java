/*
 * Shows QR transaction records in a RecyclerView, one row per TRANSACTION_DETAILS entry.
 * onCreateViewHolder inflates a row through createTxnHolder, and onBindViewHolder hands each row
 * to bindTxnHolder. bindTxnHolder first points the row's click at the supplied TxnClickListener,
 * then fills the customer, id, type, amount, date and status views from the record. Each text view
 * is written on every bind, even when its value is empty, so a recycled row does not keep text
 * from its previous record. The list is held by reference, so the caller must notify the adapter
 * after changing it.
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
import integra.itransaction.ipay.model.ipos_pojo.bharat_qr.TRANSACTION_DETAILS;
import integra.itransaction.ipay.utils.TransactionDialogs;
import integra.ubi.aadhaarpay.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class BharatQrTxnReportAdapter extends RecyclerView.Adapter {

    /**
     * Backing list, which may be null; then getItemCount reports 0 and bindTxnHolder draws
     * nothing.
     */
    private final List<TRANSACTION_DETAILS> transactions;
    private final TxnClickListener clickListener;
    private AppConfig appSession;

    public BharatQrTxnReportAdapter(List<TRANSACTION_DETAILS> transactionList, TxnClickListener listener) {
        this.transactions = transactionList;
        this.clickListener = listener;
        appSession = AppConfig.getInstance();
    }

    @Override
    public TxnReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTxnHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates TxnReportViewHolder.
        bindTxnHolder((TxnReportViewHolder) holder, position);
    }

    public TxnReportViewHolder createTxnHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only so
        // the layout's parameters resolve against it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bharat_qr_txn_report, parent, false);
        return new TxnReportViewHolder(itemView);
    }

    public void bindTxnHolder(final TxnReportViewHolder holder, final int position) {
        // A null list binds nothing. Each field below is cleared when its value is empty.
        if (transactions != null) {
            // Replaces any listener left from a previous bind, so a recycled row reports the
            // record now at this position.
            holder.bindTxn(transactions.get(position), clickListener);
            TRANSACTION_DETAILS txn = transactions.get(position);

            //customer Name
            String customerName = txn.getCustomer_name();
            if (!TextUtils.isEmpty(customerName)) {
                String name = TransactionDialogs.toTitleCase(customerName);
                holder.customerView.setText(name);
            } else {
                holder.customerView.setText("");
            }

            //Transaction Id
            String txnId = txn.getTransactionId();
            if (!TextUtils.isEmpty(txnId)) {
                holder.txnIdView.setText(txnId);
            } else {
                holder.txnIdView.setText("");
            }

            //Transaction type
            String type = txn.getTxn_type();
            if (!TextUtils.isEmpty(type)) {
                String displayName = type;
                // Only the code "p" is translated, and the match is case-sensitive; any other code
                // is shown as received, so "P" stays "P".
                if (type.equals("p"))
                    displayName = "Purchase";
                holder.typeView.setText(displayName);
            } else {
                holder.typeView.setText("");
            }

            //Amount
            String amount = txn.getAmount();
            if (!TextUtils.isEmpty(amount)) {
                // Prefixes the rupee sign and a space without parsing the amount, e.g. "250.00"
                // shows as "₹ 250.00".
                holder.amountView.setText(String.format("\u20B9 %s", amount));
            } else {
                holder.amountView.setText("");
            }

            //Date
            String dateTime = txn.getDatetime();
            if (!TextUtils.isEmpty(dateTime)) {
                // formatTxnDate yields null for a value it cannot parse.
                holder.dateTimeView.setText(formatTxnDate(dateTime));
            } else {
                holder.dateTimeView.setText("");
            }

            //Status
            String status = txn.getStatus();
            if (!TextUtils.isEmpty(status)) {
                // Exact, case-sensitive match: only "SUCCESS" gets the success icon and green
                // text; any other non-empty value, such as "Success" or "PENDING", is drawn as a
                // failure in red.
                if (status.equals("SUCCESS")) {
                    holder.statusIcon.setImageResource(R.drawable.ic_txn_success);
                    holder.statusView.setTextColor(Color.parseColor("#8BC34A"));
                } else {
                    holder.statusIcon.setImageResource(R.drawable.failure_trans);
                    holder.statusView.setTextColor(Color.parseColor("#F44336"));
                }
                holder.statusView.setText(status);
            } else {
                // With no status the row gets the qm_status_icon drawable and blank text.
                holder.statusView.setText("");
                holder.statusIcon.setImageResource(R.drawable.qm_status_icon);
            }
        }
    }

    /**
     * Converts a 14-digit yyyyMMddHHmmss stamp to day, short month name, year and 12-hour time,
     * dropping seconds; e.g. a time part of 143005 renders as "2:30 PM". Locale.ENGLISH keeps
     * month names and AM/PM in English whatever the device language. A ParseException is logged
     * and null is returned.
     */
    private String formatTxnDate(String mDate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
        SimpleDateFormat format2 = new SimpleDateFormat("dd-MMM-yyyy h:mm a", Locale.ENGLISH);

        String dateString;
        try {
            dateString = format2.format(simpleDateFormat.parse(mDate));
        } catch (ParseException e) {
            e.printStackTrace();
            dateString = null;
        }

        return dateString;
    }

    @Override
    public int getItemCount() {
        if (transactions != null) return transactions.size();
        return 0;
    }

    class TxnReportViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView txnIdView, typeView, amountView, statusView, dateTimeView, customerView;
        private AppCompatImageView statusIcon;

        private TxnReportViewHolder(View itemView) {
            super(itemView);

            txnIdView = itemView.findViewById(R.id.txn_id_value);
            typeView = itemView.findViewById(R.id.transaction_type);
            customerView = itemView.findViewById(R.id.customer_name);
            statusView = itemView.findViewById(R.id.status);
            dateTimeView = itemView.findViewById(R.id.date_time);
            amountView = itemView.findViewById(R.id.txn_amount);
            statusIcon = itemView.findViewById(R.id.status_ic);
        }

        /**
         * Each call replaces the row's previous click listener; the listener receives the record
         * captured here.
         */
        void bindTxn(final TRANSACTION_DETAILS item, final TxnClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onTxnClick(item);
                }
            });
        }
    }

    /**
     * Implemented by the hosting screen to receive the record behind a tapped row.
     */
    public interface TxnClickListener {
        public void onTxnClick(TRANSACTION_DETAILS details);
    }
}
