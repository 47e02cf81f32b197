package integra.itransaction.ipay.handlers;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import integra.itransaction.ipay.AppResources;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * A Spinner (dropdown selector) implementation which opens a
 * {@linkplain SearchableListDialog} when pressed instead of the usual list dialog.<br>
 * A title for the searchable dialog and a hint for the spinner may be configured in XML.
 */
public class SearchableSpinner extends Spinner implements View.OnTouchListener,
        SearchableListDialog.OnItemSelectedListener {
    private SearchableListDialog dialog;
    private List items;
    private ArrayAdapter adapter;
    private String title, hint;
    private Context context;
    private boolean hintShown, selectionMade;

    public SearchableSpinner(Context context) {
        super(context);

        this.context = context;
        initialize();
    }

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;


        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, AppResources.StyleableResources.SearchableSpinner);
        final int indexCount = styledAttributes.getIndexCount();

        for (int i = 0; i < indexCount; i++) {
            int index = styledAttributes.getIndex(i);
            if(index == 1){
                this.hint = styledAttributes.getString(index);
            }
            else if(index == 0){
                this.title = styledAttributes.getString(index);
            }
        }
        styledAttributes.recycle();

        initialize();
    }

    public SearchableSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initialize();
    }

    private void initialize() {
        items = new ArrayList();

        dialog = SearchableListDialog.newInstance(items);
        dialog.setOnItemSelectedListener(this);
        setOnTouchListener(this);

        adapter = (ArrayAdapter) getAdapter();

        // If a hint has been specified, show it!
        if(!TextUtils.isEmpty(hint)) {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new String[]{hint});

            hintShown = true;

            setAdapter(adapter);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_UP && adapter != null) {
            items.clear();

            for(int i = 0; i < adapter.getCount(); ++i) {
                items.add(adapter.getItem(i));
            }

            dialog.setTitle(title);
            dialog.show(findActivity(context).getFragmentManager(), "TAG");
        }

        return true;
    }

    public void dismissDialog()
    {
        try {
            if (dialog != null) {
                if (dialog.getFragmentManager() != null)
                    dialog.dismiss();
            }
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        }
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        // If this is called, and we're set to show a hint,
        // then don't interrupt this, just use normal behaviour.
        if(!hintShown) {
            this.adapter = (ArrayAdapter) adapter;

            if(!TextUtils.isEmpty(hint) && !selectionMade)
                super.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new String[] {hint}));
            else
                super.setAdapter(adapter);
        } else {
            hintShown = false;
            super.setAdapter(adapter);
        }
    }

    @Override
    public void onItemSelected(Object item, int position) {
        setSelection(items.indexOf(item));

        if(selectionMade == false) {
            selectionMade = true;

            setAdapter(adapter);
            setSelection(items.indexOf(item));
        }
    }

    /**
     * <p>Set the title of the dialog.</p>
     *
     * @param title A title for the dialog.
     */
    public void setTitle(String title) {
        dialog.setTitle(title);
    }

    /**
     * Set the positive button text.
     *
     * @param text Some text for the button.
     */
    public void setPositiveButton(String text) {
        dialog.setPositiveButtonText(text);
    }

    public void setOnSearchTextChangedListener(SearchableListDialog.OnQueryChangeListener listener) {
        dialog.setOnQueryChangeListener(listener);
    }

    /**
     * <p>Recurse up through a {@linkplain ContextWrapper} until we find the {@linkplain Activity}
     * instance.<br>
     * The Context may be wrapped by another Context instance, so a plain cast could fail.</p>
     *
     *
     * @param context The target context.
     * @return The Activity, or null if none is found.
     */
    private Activity findActivity(Context context) {
       if(context == null)
           return null;
        if(context instanceof Activity)
            return (Activity) context;
        else if(context instanceof ContextWrapper)
            return findActivity(((ContextWrapper) context).getBaseContext());

        return null;
    }

    @Override
    public int getSelectedItemPosition() {
        if(!TextUtils.isEmpty(hint) && selectionMade == false) {
            return -1;
        } else {
            return super.getSelectedItemPosition();
        }
    }

    @Override
    public Object getSelectedItem() {
        if(!TextUtils.isEmpty(hint) && selectionMade == false) {
            return null;
        } else {
            return super.getSelectedItem();
        }
    }

    /**
     * Set the hint to be used for the dropdown prompt.
     *
     * @param hint A hint to display.
     */
    public void setSpinnerHint(String hint) {
        this.hint = hint;
        // Reset so that onItemSelected will work
        selectionMade = false;
        // Re-initialize
        initialize();
    }
    public void setAdapterAndSelection(int selectionIndex,ArrayAdapter<String> adapter) {
        super.setAdapter(adapter);
        setSelection(selectionIndex);

    }
}
