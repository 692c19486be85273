/*
 * Forwards a click on a sort row to SortFilterPopup.applyOption with that row's map. Both switch
 * branches make the same call, so kind does not change what a click does.
 */
package app.sortfilter;

import android.view.View;

import java.util.HashMap;

public final class OptionClickListener implements View.OnClickListener {

    public final int kind;
    public final SortAdapter adapter;
    public final HashMap item;

    public OptionClickListener(SortAdapter sortAdapter, HashMap hashMap, int i) {
        this.kind = i;
        this.adapter = sortAdapter;
        this.item = hashMap;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 0:
                SortFilterPopup.applyOption(this.adapter.popup, this.item);
                break;
            default:
                SortFilterPopup.applyOption(this.adapter.popup, this.item);
                break;
        }
    }
}
