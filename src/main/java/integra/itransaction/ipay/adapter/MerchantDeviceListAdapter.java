/*
 * Shows merchant device records (OUTPUT from merchant device management) as RecyclerView rows with
 * device code, status, device type and an icon, and sends the tapped row's record to the
 * OnDeviceClickListener. Views are looked up once per holder in individual_device_list_item; each
 * bind fills them from the item and replaces the row's click listener. A null list counts as empty
 * for getItemCount, so no bind is requested.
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

import integra.itransaction.ipay.model.mms_pojo.merchant_device_management.OUTPUT;
import integra.ubi.aadhaarpay.R;

import java.util.List;

public class MerchantDeviceListAdapter extends RecyclerView.Adapter<MerchantDeviceListAdapter.DeviceViewHolder> {
    /**
     * Receives the OUTPUT record of the row that was tapped.
     */
    public interface OnDeviceClickListener{
        void onDeviceSelected(OUTPUT output);
    }
    private final List<OUTPUT> devices;
    private final OnDeviceClickListener listener;
    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.individual_device_list_item, parent, false);
        return new DeviceViewHolder(view);
    }

    public MerchantDeviceListAdapter(List<OUTPUT> devices, OnDeviceClickListener listener) {
        this.devices = devices;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(DeviceViewHolder holder, int position) {
        if (devices != null){
            // Rebinding replaces the listener so a reused row reports its current record.
            holder.bindClickListener(devices.get(position),listener);
            OUTPUT devicesBank = devices.get(position);
            String imei = devicesBank.getDevicecode();
            String status = devicesBank.getStatus();
            String deviceType = devicesBank.getDevicetype();

            // The device code is shown under the IMEI label; a null or empty code shows -NA-
            // instead.
            if(!TextUtils.isEmpty(imei)){
                holder.deviceImei.setText(String.format("IMEI : %s", imei));
            }else {
                holder.deviceImei.setText("-NA-");
            }

            if (!TextUtils.isEmpty(status)){
                // Status matching is exact and case-sensitive: only ACTIVE is green with the
                // active icon, while any other non-empty value, e.g. INACTIVE or Active, is red
                // with the blocked icon. An empty status leaves the text blank and shows the
                // generic list icon.
                if (status.equals("ACTIVE")){
                    holder.statusText.setTextColor(Color.parseColor("#2e7d32"));
                    holder.deviceImage.setImageResource(R.drawable.active_device);
                }else {
                    holder.statusText.setTextColor(Color.parseColor("#c62828"));
                    holder.deviceImage.setImageResource(R.drawable.blocked_device);
                }
                holder.statusText.setText(status);
            }else {
                holder.statusText.setText("");
                holder.deviceImage.setImageResource(R.drawable.qm_list_icon);
            }

            // The device type text is set only when a type is present; with an empty type this
            // bind does not touch deviceTypeText.
            if (!TextUtils.isEmpty(deviceType)){
                holder.deviceTypeText.setText(String.format("FP Type : %s", deviceType));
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
        void bindClickListener(OUTPUT output, OnDeviceClickListener listener) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onDeviceSelected(output);
                    }
                });
        }
    }
}
