/*
 * Supplies grid cells for a list of GridViewList items: getCount reports the list size, and
 * getView reuses or inflates a cell, then fills its text and icon from the item at that position.
 * The context given at construction is used on each getView call to look up the layout inflater.
 * Failures while building a cell are logged and sent to the crash reporter.
 */
package integra.itransaction.ipay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import integra.itransaction.ipay.model.GridViewList;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.ubi.aadhaarpay.R;

import java.util.ArrayList;

public class CustomGridAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, so changes the caller makes to this list show up in later getCount and
     * getView calls.
     */
    private ArrayList<GridViewList> gridViewList;

    public CustomGridAdapter(Context context, ArrayList<GridViewList> gridViewList) {
        AppLogger.logVerbose("Inside CustomGrid View Adapter");
        this.context     = context;
        this.gridViewList = gridViewList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any exception from inflating or binding, such as a position outside the list, is caught
        // here; its stack trace is logged and the exception is passed to CrashReporter.
        try {
            LayoutInflater inflater = (LayoutInflater) context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            AppLogger.logVerbose("Position : " + position);
            convertView = bindItemView(convertView, inflater, position);
            return convertView;
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            return null;
        }
    }

    private View bindItemView(View convertView, LayoutInflater inflater, int position) {
        // A new view is inflated only when none is passed in. Text and icon are set on every call,
        // so a recycled view shows this position's item.
        if (convertView == null) {
            new View(context);
            convertView = inflater.inflate(R.layout.gridview_custom_layout, null);
        }
        // The ids item_text and item_image must exist in gridview_custom_layout; the lookups run
        // on every call because this adapter keeps no view holder.
        AppCompatTextView textView       = convertView.findViewById(R.id.item_text);
        AppCompatImageView iconImage             = convertView.findViewById(R.id.item_image);
        textView.setText(gridViewList.get(position).getGridViewNameInLanguage());
        iconImage.setImageResource(gridViewList.get(position).getGridViewImage());
        return convertView;
    }

    @Override
    public int getCount() {
        AppLogger.logVerbose("get count");
        // This size sets the range getView is asked for: with three items, positions 0 to 2 are
        // requested.
        return gridViewList.size();
    }

    @Override
    public Object getItem(int position) {
        AppLogger.logVerbose("get item");
        return null;
    }

    @Override
    public long getItemId(int position) {
        AppLogger.logVerbose("get item id");
        return 0;
    }
}
