/*
 * Shows a list of DeviceDetails as RecyclerView rows, each with IMEI, status, fingerprint device
 * type and an icon, and reports a tapped row's DeviceDetails to the OnDeviceClickListener given at
 * construction. onCreateViewHolder inflates corporate_device_list and the holder looks up its
 * views once; onBindViewHolder then fills them and attaches a fresh click listener for the bound
 * item. A null list is treated as empty: getItemCount returns 0, so no bind is requested.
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

import integra.itransaction.ipay.model.corporate_merchant.DeviceDetails;
import integra.ubi.aadhaarpay.R;

import java.util.List;

public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.DeviceViewHolder> {
    /**
     * Callback for a row tap; it receives the DeviceDetails of the row that was tapped.
     */
    public interface OnDeviceClickListener{
        void onDeviceSelected(DeviceDetails details);
    }
    private final List<DeviceDetails> devices;
    private final OnDeviceClickListener listener;
    @Override
    public DeviceListAdapter.DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but with attachToRoot false, because
        // RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.corporate_device_list, parent, false);
        return new DeviceViewHolder(view);
    }

    public DeviceListAdapter(List<DeviceDetails> devices, OnDeviceClickListener listener) {
        this.devices = devices;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(DeviceViewHolder holder, int position) {
        if (devices != null){
            // The click listener is replaced on every bind, so a recycled row reports the item it
            // now shows rather than the one it showed before.
            holder.bindClickListener(devices.get(position),listener);
            DeviceDetails devicesBank = devices.get(position);
            String imei = devicesBank.getPosId();
            String status = devicesBank.getStatus();
            String deviceType = devicesBank.getDeviceType();

            // Each text field gets a value on both branches, e.g. an empty posId shows -NA-, so a
            // recycled row does not keep text from its previous item.
            if(!TextUtils.isEmpty(imei)){
                holder.deviceImei.setText(String.format("IMEI : %s", imei));
            }else {
                holder.deviceImei.setText("-NA-");
            }

            if (!TextUtils.isEmpty(status)){
                // Only the exact, case-sensitive string Active gets the green color and active
                // icon; any other non-empty status, e.g. Blocked or ACTIVE, is shown in red with
                // the blocked icon.
                if (status.equals("Active")){
                    holder.statusText.setTextColor(Color.parseColor("#2e7d32"));
                    holder.deviceImage.setImageResource(R.drawable.active_device);
                }else {
                    holder.statusText.setTextColor(Color.parseColor("#c62828"));
                    holder.deviceImage.setImageResource(R.drawable.blocked_device);
                }
                holder.statusText.setText(status);
            }else {
                holder.statusText.setText("-NA-");
                holder.deviceImage.setImageResource(R.drawable.qm_list_icon);
            }

            if (!TextUtils.isEmpty(deviceType)){
                holder.deviceTypeText.setText(String.format("FP Type : %s", deviceType));
            }else {
                holder.deviceTypeText.setText("-NA-");
            }
        }
    }

    @Override
    public int getItemCount() {
        if (devices != null){
            return devices.size();
        }else {
            return 0;
        }
    }

    class DeviceViewHolder extends RecyclerView.ViewHolder{
        private AppCompatTextView deviceImei, statusText, deviceTypeText;
        private AppCompatImageView deviceImage;

        private DeviceViewHolder(View itemView) {
            super(itemView);
            deviceImage = itemView.findViewById(R.id.device_img);
            deviceImei = itemView.findViewById(R.id.device_imei);
            statusText = itemView.findViewById(R.id.status);
            deviceTypeText = itemView.findViewById(R.id.fp_device_type);
            deviceImage = itemView.findViewById(R.id.device_img);
        }
        void bindClickListener(DeviceDetails details, OnDeviceClickListener listener) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onDeviceSelected(details);
                    }
                });
        }
    }
}
