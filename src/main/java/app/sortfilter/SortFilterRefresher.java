/*
 * Runs on the UI thread after applyOption has saved a new sort choice. Replacing the adapter's
 * list and then calling notifyDataSetChanged makes the list re-bind rows built from the current
 * preferences. Posting to the Session afterwards tells other code that the order or the filter
 * changed. The popup must already hold the adapter that the branch uses.
 */
package app.sortfilter;

import app.session.NotificationType;
import registry.Session;

/**
 * Rebuilds the sort options (kind 0) or the filter options (any other kind) and posts the matching notification.
 */
public final class SortFilterRefresher implements Runnable {

    public final int kind;
    public final SortFilterPopup popup;

    public SortFilterRefresher(SortFilterPopup popup, int i) {
        this.kind = i;
        this.popup = popup;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0: {
                SortAdapter sortAdapter = this.popup.sortAdapter;
                sortAdapter.items = SortFilterPopup.buildSortOptions();
                sortAdapter.notifyDataSetChanged();
                Session.getInstance().post(NotificationType.SORT_NOTIFICATION);
                break;
            }
            default: {
                FilterAdapter filterAdapter = this.popup.filterAdapter;
                filterAdapter.items = SortFilterPopup.buildFilterOptions();
                filterAdapter.notifyDataSetChanged();
                Session.getInstance().post(NotificationType.FILTER_NOTIFICATION);
                break;
            }
        }
    }
}
