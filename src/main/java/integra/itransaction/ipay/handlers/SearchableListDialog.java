/*
 * Shows a list of strings in a dialog with a search field above it and narrows the list, ignoring
 * case, as the user types. newInstance stores the items in the fragment arguments, and setupViews
 * reads them back into the first adapter. onQueryTextChange swaps in a new adapter for each query,
 * built from the full copy kept in items. SearchItemClickListener reports a tap from whichever
 * adapter is current and closes the dialog. The title and button text setters only take effect if
 * called before the dialog is created, since onCreateDialog reads them once.
 */
package integra.itransaction.ipay.handlers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SearchView;

import integra.ubi.aadhaarpay.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchableListDialog extends DialogFragment implements SearchView.OnCloseListener, SearchView.OnQueryTextListener {
    /**
     * Full copy of the list; it stays empty until a non-empty search fills it from the adapter.
     */
    ArrayList<String> items = new ArrayList<>();
    /**
     * Replaced on each query and read by SearchItemClickListener, so positions refer to the list
     * currently shown.
     */
    ArrayAdapter adapter;
    private ListView listView;
    private DialogInterface.OnClickListener positiveClickListener;
    /**
     * Package-visible so SearchItemClickListener can call it; when null, a tap only closes the
     * dialog.
     */
    OnItemSelectedListener itemSelectedListener;
    private String title;
    private String positiveButtonText;
    private SearchView searchView;
    private OnQueryChangeListener queryChangeListener;

    /**
     * Serializable so that it can be placed in a Bundle; the item it receives is whatever the
     * adapter returns for the tapped row.
     */
    public interface OnItemSelectedListener<T> extends Serializable {
        void onItemSelected(T item, int position);
    }

    public interface OnQueryChangeListener {
        void onQueryChanged(String query);
    }

    /**
     * The list travels in a Bundle, so it must be Serializable or this cast throws
     * ClassCastException.
     */
    public static SearchableListDialog newInstance(List items) {
        SearchableListDialog dialog = new SearchableListDialog();
        Bundle args = new Bundle();
        args.putSerializable("items", (Serializable)items);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A DialogFragment builds its dialog in onCreateDialog before onCreateView, so getDialog
        // is set here; this keeps the keyboard hidden when the dialog opens.
        this.getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(this.getActivity());
        if (savedInstanceState != null) {
            this.itemSelectedListener = (OnItemSelectedListener)savedInstanceState.getSerializable("item");
        }

        View rootView = inflater.inflate(R.layout.searchable_list_dialog, null);
        this.setupViews(rootView);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        builder.setView(rootView);
        String buttonText = this.positiveButtonText;
        // Falls back to the localized close label when setPositiveButtonText was not called.
        if (buttonText == null) {
            buttonText = this.getString(R.string.close_caps);
        }

        // An AlertDialog button dismisses the dialog after its click, so this button closes it
        // even when no click listener is set.
        builder.setPositiveButton(buttonText, this.positiveClickListener);
        String dialogTitle = this.title;
        if (dialogTitle == null) {
            // Defaults to the localized select prompt when setTitle was not called.
            dialogTitle = this.getString(R.string.select_item);
        }

        builder.setTitle(dialogTitle);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return dialog;
    }

    // The listener is the spinner of the screen, which can't be written into saved state, so it is
    // not kept: a list rebuilt from saved state has none and only closes when an item is picked.
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPositiveButtonText(String positiveButtonText) {
        this.positiveButtonText = positiveButtonText;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    public void setOnQueryChangeListener(OnQueryChangeListener listener) {
        this.queryChangeListener = listener;
    }

    private void setupViews(View rootView) {
        SearchManager searchManager = (SearchManager)this.getActivity().getSystemService(Context.SEARCH_SERVICE);
        this.searchView = rootView.findViewById(R.id.search);
        this.searchView.setSearchableInfo(searchManager.getSearchableInfo(this.getActivity().getComponentName()));
        // Keeps the search field expanded instead of collapsing it to an icon.
        this.searchView.setIconifiedByDefault(false);
        this.searchView.setOnQueryTextListener(this);
        this.searchView.setOnCloseListener(this);
        // Clearing focus and hiding the keyboard lets the list be seen first; typing only starts
        // once the user taps the field.
        this.searchView.clearFocus();
        ((InputMethodManager)this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.searchView.getWindowToken(), 0);
        // Reads back the list that newInstance stored under the same key.
        List listItems = (List)this.getArguments().getSerializable("items");
        // Emptying items makes the next search take a fresh copy from this adapter.
        this.items.clear();
        this.listView = rootView.findViewById(R.id.listItems);
        this.adapter = new ArrayAdapter(this.getActivity(), android.R.layout.simple_list_item_1, listItems);
        this.listView.setAdapter(this.adapter);
        this.listView.setTextFilterEnabled(true);
        this.listView.setOnItemClickListener(new SearchItemClickListener(this));
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Hides the keyboard; returning true stops SearchView from running its own search action.
        this.searchView.clearFocus();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // An empty query shows the full list kept in items.
        if (TextUtils.isEmpty(query)) {
            this.adapter = new ArrayAdapter(this.getActivity(), android.R.layout.simple_list_item_1, this.items);
            this.listView.setAdapter(this.adapter);
        } else {
            // The query is lowercased here and each item inside filterItems, so matching ignores
            // case.
            ArrayList filtered = this.filterItems(query.toLowerCase());
            this.adapter = new ArrayAdapter(this.getActivity(), android.R.layout.simple_list_item_1, filtered);
            this.listView.setAdapter(this.adapter);
        }

        OnQueryChangeListener listener = this.queryChangeListener;
        if (listener != null) {
            // The listener gets the raw query, not lowercased, after the list has been updated.
            listener.onQueryChanged(query);
        }

        return true;
    }

    // On the first search the full list is copied out of the adapter into items
    private ArrayList<String> filterItems(String query) {
        ArrayList<String> result = new ArrayList<>();
        String item;
        boolean empty = this.items.isEmpty();
        // Only the copy branch uses this count, and it reads from whatever adapter the list holds
        // at that moment.
        int count = this.listView.getAdapter().getCount();
        if (!empty) {
            for (int index = 0; index < this.items.size(); ++index) {
                item = this.items.get(index);
                if (item.toLowerCase().contains(query)) {
                    result.add(item);
                }
            }
        } else {
            this.items.clear();
            int index = 0;
            while (index < count) {
                item = this.listView.getAdapter().getItem(index).toString();
                String lowerItem = item.toLowerCase();
                this.items.add(item);
                if (lowerItem.contains(query)) {
                    result.add(item);
                }
                ++index;
            }
        }
        return result;
    }

    @Override
    public boolean onClose() {
        // Returning false leaves SearchView to clear and collapse the field in its usual way.
        return false;
    }
}
