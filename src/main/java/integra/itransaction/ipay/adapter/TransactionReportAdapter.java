/*
 * Displays transaction summaries, one row per TransactionSummaryNew. Binding first attaches a
 * click that passes the row's record to TransactionClickListener. It then fills the type, payment
 * mode label, transaction id, date, customer number, amount and a coloured success or failure
 * status. Two outputs depend on shared AppConfig state read during the bind: the mode label on
 * isHistoryEnabled and the date layout on isSilent. A null list shows no rows.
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
import integra.itransaction.ipay.model.transactions.TransactionSummaryNew;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.TransactionDialogs;
import integra.ubi.aadhaarpay.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class TransactionReportAdapter extends RecyclerView.Adapter {

    private final List<TransactionSummaryNew> transactions;
    private final TransactionClickListener clickListener;
    /**
     * Configuration instance fetched once at construction and read on each bind for the AEPS mode
     * label.
     */
    private AppConfig appSession;

    public TransactionReportAdapter(List<TransactionSummaryNew> transactionList, TransactionClickListener listener) {
        this.transactions = transactionList;
        this.clickListener = listener;
        appSession = AppConfig.getInstance();
    }

    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTransactionHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates TransactionViewHolder.
        bindTransactionHolder((TransactionViewHolder) holder, position);
    }

    public TransactionViewHolder createTransactionHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_reports_ipay, parent, false);
        return new TransactionViewHolder(itemView);
    }

    public void bindTransactionHolder(final TransactionViewHolder holder, final int position) {
        // Replaces any earlier listener so a recycled row reports its current record.
        holder.bindTransaction(transactions.get(position), clickListener);
        TransactionSummaryNew transaction = transactions.get(position);
        //Set Transaction Type
        String type = TransactionDialogs.toTitleCase(transaction.getTransactionType());
        holder.typeView.setText(type);

        //Transaction Mode
        String mode = transaction.getTransactionMode();
        // Maps mode codes to labels: "AEPS" shows "Aadhaar/VID" when history is enabled and
        // "Aadhaar" otherwise, "RUPAY CARD" shows "Rupay", and "IFIS" is shown as is. Matching is
        // case-sensitive, and getTransactionMode() must not be null.
        if (mode.equals("AEPS")) {
            String displayMode = appSession.isHistoryEnabled() ? "Aadhaar/VID" : "Aadhaar";
            holder.modeView.setText(displayMode);
        } else if (mode.equals("RUPAY CARD")) {
            String displayMode = "Rupay";
            holder.modeView.setText(displayMode);
        } else if (mode.equals("IFIS")) {
            holder.modeView.setText("IFIS");
        }

        //TID
        String tid = "Txn Id : " + transaction.getTransactionId();
        // String concatenation turns a null id into "Txn Id : null".
        holder.tidView.setText(tid);

        //Date time
        if (AppConfig.getInstance().isSilent()) {
            String dd = formatDateTime(transaction.getDateTime());
            holder.dateTimeView.setText(dd);
        } else {
            String dd = transaction.getDateTime();
            holder.dateTimeView.setText(dd);
        }

        //Customer Number / Aadhaar Number
        holder.customerView.setText(transaction.getCustomerNumber());

        //Amount
        String amount = transaction.getAmount();
        // No space follows the rupee sign, e.g. "500" shows as "₹500".
        if (!TextUtils.isEmpty(amount))
            holder.amountView.setText("\u20B9" + transaction.getAmount());
        else
            holder.amountView.setText("");

        //Status
        String status = transaction.getStatus();
        holder.statusView.setText(status);
        // Case-insensitive, so "SUCCESS" and "success" both count as success; getStatus() must not
        // be null because it is dereferenced directly.
        if (transaction.getStatus().equalsIgnoreCase("Success")) {
            holder.statusIcon.setImageResource(R.drawable.success_trans);
            holder.statusView.setTextColor(Color.parseColor("#8BC34A"));
        } else {
            holder.statusIcon.setImageResource(R.drawable.failure_trans);
            holder.statusView.setTextColor(Color.parseColor("#F44336"));
        }
    }

    /**
     * Parses 24-hour dd-MM-yyyy HH:mm:ss into dd-MMM-yyyy h:mm a, e.g. a time of 09:15:00 becomes
     * "9:15 AM"; unparseable input logs the exception and returns null.
     */
    private String formatDateTime(String mDate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH);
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

    public class TransactionViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView tidView, typeView, amountView, statusView, dateTimeView, modeView, customerView;
        public AppCompatImageView statusIcon;

        public TransactionViewHolder(View itemView) {
            super(itemView);
            modeView = itemView.findViewById(R.id.trans_mode);
            customerView = itemView.findViewById(R.id.cust_no);

            // When the package name contains this substring, the customer and mode views are
            // hidden for every row this holder draws.
            String packageName = AppUtils.getAppPackageName(itemView.getContext());
            if (packageName != null && packageName.contains("idbi")) {
                customerView.setVisibility(View.GONE);
                modeView.setVisibility(View.GONE);
            }

            tidView = itemView.findViewById(R.id.tid_no);
            dateTimeView = itemView.findViewById(R.id.date_time);
            typeView = itemView.findViewById(R.id.transaction_type);
            amountView = itemView.findViewById(R.id.amount);
            statusView = itemView.findViewById(R.id.status);
            statusIcon = itemView.findViewById(R.id.status_ic);
        }

        /**
         * The listener receives the record captured at bind time; each call replaces the previous
         * listener.
         */
        public void bindTransaction(final TransactionSummaryNew item, final TransactionClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onTransactionClick(item);
                }
            });
        }
    }

    /**
     * Implemented by the hosting screen to receive the summary behind a tapped row.
     */
    public interface TransactionClickListener {
        void onTransactionClick(TransactionSummaryNew transaction);
    }
}
