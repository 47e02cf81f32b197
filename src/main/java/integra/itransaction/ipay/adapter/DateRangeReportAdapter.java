/*
 * Lists transaction summaries for a date-range report and can mix them with a loading row.
 * getItemViewType maps a null list entry to the progress type and any other entry to the report
 * type, and onCreateViewHolder inflates the matching layout. A null entry therefore renders as a
 * spinner row instead of a transaction. onBindViewHolder dispatches by holder class: report rows
 * get their click bound to the DateRangeClickListener and their fields filled, while progress rows
 * take no data.
 */
package integra.itransaction.ipay.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.model.ipos_pojo.txn_report.TransactionSummaryNew;
import integra.itransaction.ipay.utils.AppUtils;
import integra.ubi.aadhaarpay.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class DateRangeReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Type codes: 0 for a null placeholder entry, 1 for a real transaction; they must stay in step
     * with getItemViewType.
     */
    private final int viewTypeProgress;
    private final int viewTypeReport;
    private final List<TransactionSummaryNew> transactions;
    private final DateRangeClickListener clickListener;

    public DateRangeReportAdapter(List<TransactionSummaryNew> transactionList, DateRangeClickListener listener) {
        this.viewTypeProgress = 0;
        this.viewTypeReport = 1;
        this.transactions = transactionList;
        this.clickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than viewTypeReport falls through to the progress layout.
        if (viewType == viewTypeReport) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_reports_ipay, parent, false);
            return new ReportViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_reports_progressbar, parent, false);
            return new ProgressViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ReportViewHolder) {
            bindReportHolder((ReportViewHolder) holder, position);
        } else if (holder instanceof ProgressViewHolder) {
            bindProgressHolder((ProgressViewHolder) holder, position);
        }

    }

    /**
     * The progress row is static; its spinner comes entirely from the layout.
     */
    private void bindProgressHolder(ProgressViewHolder holder, int position) {
        //nothing happens
    }

    private void bindReportHolder(final ReportViewHolder holder, int position) {
        // Replaces any listener from a previous bind so a recycled row reports its current record.
        holder.bindReport(transactions.get(position), clickListener);
        TransactionSummaryNew transaction = transactions.get(position);

        //TID
        String tid = "Txn Id : " + transaction.getTransactionId();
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
        // No space follows the rupee sign here, e.g. "500" shows as "₹500".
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
     * Parses 24-hour dd-MM-yyyy HH:mm:ss and renders dd-MMM-yyyy h:mm a; e.g. a time of 18:05:00
     * becomes "6:05 PM". Input in any other shape logs a ParseException and returns null.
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

    @Override
    public int getItemViewType(int position) {
        // A null element, not a null list, selects the progress row; with a null list getItemCount
        // is 0, so this is never reached.
        return transactions.get(position) == null ? viewTypeProgress : viewTypeReport;
    }

    public class ReportViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tidView, amountView, statusView, dateTimeView, customerView;
        AppCompatImageView statusIcon;

        public ReportViewHolder(View itemView) {
            super(itemView);

            customerView = itemView.findViewById(R.id.cust_no);

            // When the app's package name contains this substring, the customer-number view is
            // hidden in every row built by this holder.
            String packageName = AppUtils.getAppPackageName(itemView.getContext());
            if (packageName != null && packageName.contains("idbi")) {
                customerView.setVisibility(View.GONE);
            }

            tidView = itemView.findViewById(R.id.tid_no);
            dateTimeView = itemView.findViewById(R.id.date_time);
            amountView = itemView.findViewById(R.id.amount);
            statusView = itemView.findViewById(R.id.status);
            statusIcon = itemView.findViewById(R.id.status_ic);
        }

        /**
         * The listener receives the record captured at bind time; each call replaces the previous
         * one.
         */
        public void bindReport(final TransactionSummaryNew item, final DateRangeClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onReportClick(item);
                }
            });
        }
    }

    /**
     * Implemented by the hosting screen to receive the summary behind a tapped report row.
     */
    public interface DateRangeClickListener {
        void onReportClick(TransactionSummaryNew transaction);
    }

    /**
     * Holds the loading row's spinner; nothing is bound to it.
     */
    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public ProgressViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar);
        }
    }
}
