/*
 * Handles taps on the home screen's feature grid: unless the session timer has flagged expiry, it
 * logs the tap, reads the entry at the tapped position from the held list and asks the home screen
 * to open the feature by that entry's name.
 */
package integra.itransaction.ipay.activities;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatTextView;

import integra.itransaction.ipay.model.GridViewList;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.SessionTimer;
import integra.ubi.aadhaarpay.R;

import java.util.ArrayList;

class GridItemClickListener implements AdapterView.OnItemClickListener {

    final HomeScreen screen;
    final ArrayList list;

    GridItemClickListener(HomeScreen homeScreen, ArrayList arrayList) {
        this.screen = homeScreen;
        this.list = arrayList;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Taps after expiry are silently ignored.
        if (!SessionTimer.isSessionExpired) {
            AppLogger.logDebug("Position : " + i);
            AppLogger.logDebug("parent view : " + adapterView);
            AppLogger.logDebug("view :: " + view);
            AppLogger.logDebug("activity_name : " + (String) ((AppCompatTextView) view.findViewById(R.id.item_text)).getText());
            // The list's order must match the grid positions, and each element must be a
            // GridViewList or the cast throws.
            GridViewList gridViewList = (GridViewList) this.list.get(i);
            String gridViewName = gridViewList.getGridViewName();
            screen.openFeature(gridViewName);
        }
    }
}
