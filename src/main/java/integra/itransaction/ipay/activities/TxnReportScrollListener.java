/*
 * Pages the report list: on each scroll it asks the activity to load more once the last fully
 * visible row is the last loaded transaction, no load is running and at least 50 transactions are
 * loaded.
 */
package integra.itransaction.ipay.activities;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class TxnReportScrollListener extends RecyclerView.OnScrollListener {
    final TxnReportByDateRange activity;

    TxnReportScrollListener(TxnReportByDateRange activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);


    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // The cast needs a LinearLayoutManager; the null check covers a RecyclerView that has no
        // layout manager yet.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (linearLayoutManager != null) {
            int lastElementIndex = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            int totalElementsCount = activity.transactions.size();

            // E.g. 50 loaded rows with last visible index 49 trigger a load; with 49 rows nothing
            // is fetched.
            if (!activity.loadingMore && totalElementsCount >= 50) {
                if (lastElementIndex == totalElementsCount - 1) {
                    // reached bottom
                    activity.loadMore();
                    // Later scroll events are skipped until the next page arrives.
                    activity.loadingMore = true;
                }
            }
        }
    }
}
