/*
 * Presents printers as a single-choice list with a checkbox on each row. The chosen row is kept in
 * selectedPosition. Tapping a row's card or its checkbox stores that row's position and calls
 * notifyDataSetChanged. Every rebind then ticks only the row whose position matches, so at most
 * one box shows as ticked, and callers read the choice through getSelectedPosition.
 */
package integra.itransaction.ipay.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import integra.itransaction.ipay.pojo.printer.PrinterDevice;
import integra.itransaction.ipay.utils.TransactionDialogs;
import integra.ubi.aadhaarpay.R;

import java.util.List;

public class PrinterDeviceAdapter extends RecyclerView.Adapter {

    private final List<PrinterDevice> devices;
    private final PrinterClickListener clickListener;

    /**
     * -1 means no printer is chosen; no row position matches it, so every box starts unchecked.
     */
    int selectedPosition = -1;

    public PrinterDeviceAdapter(List<PrinterDevice> deviceList, PrinterClickListener listener) {
        this.devices = deviceList;
        this.clickListener = listener;
    }

    @Override
    public PrinterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPrinterHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPrinterHolder((PrinterViewHolder) holder, position);
    }

    public PrinterViewHolder createPrinterHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.choose_printer_item, parent, false);
        return new PrinterViewHolder(itemView);
    }

    public void bindPrinterHolder(final PrinterViewHolder holder, final int position) {
        // The list must be non-null here, since getItemCount only allows binding when it has
        // entries.
        bindPrinter(devices.get(position), holder, position);
    }

    private void bindPrinter(PrinterDevice device, final PrinterViewHolder holder, final int position) {
        //Printer Name
        String deviceName = TransactionDialogs.toTitleCase(device.getDeviceName());
        holder.printerNameView.setText(deviceName);
        // Both outcomes are set explicitly because holders are recycled and would otherwise keep
        // an earlier row's tick.
        if (position == selectedPosition) {
            holder.statusCheckBox.setChecked(true);
        } else {
            holder.statusCheckBox.setChecked(false);
        }

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time; e.g. with row 0 selected, tapping row 2
                // stores 2, and the full rebind clears row 0 and ticks row 2.
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });

        // The checkbox toggles itself on tap, but the rebind then forces it to match
        // selectedPosition, so tapping an already ticked box leaves it ticked.
        holder.statusCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Does not refresh the list; the caller must notify the adapter for the change to show.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        if (devices != null) return devices.size();
        return 0;
    }

    public class PrinterViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        AppCompatTextView printerNameView;
        AppCompatCheckBox statusCheckBox;

        PrinterViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.item_cardview);
            printerNameView = itemView.findViewById(R.id.printer_name);
            statusCheckBox = itemView.findViewById(R.id.status_check);
        }
    }

    public interface PrinterClickListener {
        void onPrinterClick(PrinterDevice printer);
    }
}
