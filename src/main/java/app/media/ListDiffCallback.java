/*
 * Tells the list diffing code whether the items at two positions match, in one of two modes. Mode
 * 0, from the no-argument constructor, compares page views by proxy id. It needs oldItems and
 * newItems assigned afterwards as ArrayLists and treats a null list as empty. Mode 1 receives both
 * lists in its constructor, compares publications with isEqual for identity and by reference for
 * contents, and expects non-null lists.
 */
package app.media;

import com.dratazo.sdk.external.PSCPublication;

import java.util.ArrayList;
import java.util.List;

import lists.DiffCallback;

public final class ListDiffCallback extends DiffCallback {

    // 0: page views compared by proxy id, 1: publications
    public final int mode;
    public List oldItems;
    public List newItems;

    public ListDiffCallback() {
        this.mode = 0;
    }

    @Override
    public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        switch (this.mode) {
            case 0:
                return ((EffectLayout) ((ArrayList) this.oldItems).get(oldItemPosition)).getProxyId().equals(((EffectLayout) ((ArrayList) this.newItems).get(newItemPosition)).getProxyId());
            default:
                return ((PSCPublication) this.oldItems.get(oldItemPosition)).isEqual((PSCPublication) this.newItems.get(newItemPosition));
        }
    }

    @Override
    public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        switch (this.mode) {
            case 0:
                // This is the same test as areItemsTheSame, so in mode 0 a matching item is never
                // reported as changed.
                return ((EffectLayout) ((ArrayList) this.oldItems).get(oldItemPosition)).getProxyId().equals(((EffectLayout) ((ArrayList) this.newItems).get(newItemPosition)).getProxyId());
            default:
                // Reference equality: a distinct publication that isEqual to the old one is still
                // reported as changed.
                return (PSCPublication) this.oldItems.get(oldItemPosition) == (PSCPublication) this.newItems.get(newItemPosition);
        }
    }

    @Override
    public final int getNewListSize() {
        switch (this.mode) {
            case 0:
                ArrayList arrayList = (ArrayList) this.newItems;
                // In mode 0 a list that was never assigned counts as size 0.
                return arrayList == null ? 0 : arrayList.size();
            default:
                return this.newItems.size();
        }
    }

    @Override
    public final int getOldListSize() {
        switch (this.mode) {
            case 0:
                ArrayList arrayList = (ArrayList) this.oldItems;
                return arrayList == null ? 0 : arrayList.size();
            default:
                return this.oldItems.size();
        }
    }

    public ListDiffCallback(List list, List list2) {
        this.mode = 1;
        this.oldItems = list;
        this.newItems = list2;
    }
}
