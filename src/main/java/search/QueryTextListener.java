package search;

import app.camera2.KeystoreHelper;

import app.session.NotificationType;

import n.T0_2;

import registry.Session;

/**
 * Kind 16: the search field of the sort and filter popup; stores the text under filter_search_key
 * and tells the list to filter again.
 */
public final class QueryTextListener implements T0_2 {
    public final int kind;

    public QueryTextListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        return onQueryTextChange(query);
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        if (KeystoreHelper.plainPrefs != null) {
            KeystoreHelper.plainPrefs.edit().putString("filter_search_key", newText).apply();
        }
        Session.getInstance().post(NotificationType.FILTER_NOTIFICATION);
        return true;
    }
}
