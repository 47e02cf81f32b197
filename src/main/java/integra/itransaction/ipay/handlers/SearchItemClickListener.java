/*
 * Passes a tapped list item and its position to the dialog's selection listener, if one is set,
 * and then closes the dialog either way.
 */
package integra.itransaction.ipay.handlers;

import android.view.View;
import android.widget.AdapterView;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SearchableListDialog dialog;

    SearchItemClickListener(SearchableListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.dialog.itemSelectedListener != null) {
            // Reads the item from the dialog's current adapter, which after a search is the
            // filtered one, so the position matches what is on screen.
            this.dialog.itemSelectedListener.onItemSelected(this.dialog.adapter.getItem(position), position);
        }
        this.dialog.getDialog().dismiss();
    }
}
