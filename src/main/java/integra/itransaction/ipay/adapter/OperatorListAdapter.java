/*
 * Shows operator records (OUTPUT from operator management) as RecyclerView rows with name, user
 * id, Aadhaar number, mobile number, status and an icon, and sends the tapped row's record to the
 * OnOperatorClickListener. The holder looks up the six views once from operator_list_item; each
 * bind fills them from the record and replaces the row's click listener. A null list counts as
 * empty, so getItemCount returns 0 and no bind is requested.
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

import integra.itransaction.ipay.model.mms_pojo.operator_management.OUTPUT;
import integra.ubi.aadhaarpay.R;

import java.util.List;

public class OperatorListAdapter extends RecyclerView.Adapter<OperatorListAdapter.OperatorViewHolder> {
    /**
     * Called with the OUTPUT record of the row the user tapped.
     */
    public interface OnOperatorClickListener {
        void onOperatorSelected(OUTPUT output);
    }

    private final List<OUTPUT> operators;
    private final OnOperatorClickListener listener;

    @Override
    public OperatorListAdapter.OperatorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.operator_list_item, parent, false);
        return new OperatorViewHolder(view);
    }

    public OperatorListAdapter(List<OUTPUT> operators, OnOperatorClickListener listener) {
        this.operators = operators;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(OperatorViewHolder holder, int position) {
        if (operators != null){
            // A fresh listener on each bind keeps a reused row from reporting the record it showed
            // before.
            holder.bindClickListener(operators.get(position),listener);
            OUTPUT outputOperatorBank = operators.get(position);
            String firstName = outputOperatorBank.getFirstname();
            String status = outputOperatorBank.getStatus();
            String userId = outputOperatorBank.getUsername();
            String aadhaar = outputOperatorBank.getAadhaarno();
            String mobileNo = outputOperatorBank.getPhone();

            // Unlike the other fields, an empty first name keeps its label and shows Name : -NA-;
            // the others show a bare -NA-.
            if (!TextUtils.isEmpty(firstName)){
                holder.nameText.setText(String.format("Name : %s", firstName));
            }else {
                holder.nameText.setText(String.format("Name : %s", "-NA-"));
            }

            if (!TextUtils.isEmpty(status)){
                // Only the exact, case-sensitive ACTIVE status is green with the unblocked icon;
                // any other non-empty value is red with the blocked icon, and an empty status
                // shows -NA- with the generic list icon.
                if (status.equals("ACTIVE")){
                    holder.statusText.setTextColor(Color.parseColor("#2e7d32"));
                    holder.operatorImage.setImageResource(R.drawable.unblocked_operator);
                }else {
                    holder.statusText.setTextColor(Color.parseColor("#c62828"));
                    holder.operatorImage.setImageResource(R.drawable.blocked_operator);
                }
                holder.statusText.setText(status);
            }else {
                holder.statusText.setText("-NA-");
                holder.operatorImage.setImageResource(R.drawable.qm_list_icon);
            }

            if (!TextUtils.isEmpty(userId)){
                holder.userIdText.setText(String.format("User Id : %s", userId));
            }else {
                holder.userIdText.setText("-NA-");
            }

            // The Aadhaar number is shown exactly as the record holds it.
            if (!TextUtils.isEmpty(aadhaar)){
                holder.aadhaarText.setText(String.format("Aadhaar : %s", aadhaar));
            }else {
                holder.aadhaarText.setText("-NA-");
            }

            // Each text field is written on both branches, so a recycled row does not keep text
            // from its previous record.
            if (!TextUtils.isEmpty(mobileNo)){
                holder.mobileText.setText(String.format("Mobile No : %s", mobileNo));
            }else {
                holder.mobileText.setText("-NA-");
            }
        }
    }

    @Override
    public int getItemCount() {
        if (operators != null){
            return operators.size();
        }else {
            return 0;
        }
    }

    class OperatorViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView statusText, nameText, userIdText, aadhaarText, mobileText;
        private AppCompatImageView operatorImage;

        private OperatorViewHolder(View itemView) {
            super(itemView);
            statusText = itemView.findViewById(R.id.operator_status);
            operatorImage = itemView.findViewById(R.id.operator_img);
            nameText = itemView.findViewById(R.id.operator_name);
            userIdText = itemView.findViewById(R.id.operator_Id);
            aadhaarText = itemView.findViewById(R.id.operator_aadhaar);
            mobileText = itemView.findViewById(R.id.operator_mobile);
        }
        void bindClickListener(OUTPUT output, OnOperatorClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onOperatorSelected(output);
                }
            });
        }
    }
}
