/*
 * One Comparator for two unrelated uses, chosen by kind. Kinds 0 and 1 both treat items as
 * publications and defer to compareBySortKey with the owner as the adapter. Any other kind orders
 * MaterialButtons within the owning MaterialButtonToggleGroup.
 */
package app.publications;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.dratazo.sdk.external.PSCPublication;

import java.util.Comparator;

public final class SortComparator implements Comparator {
    /**
     * Must match kind: a PublicationsAdapter for 0 and 1 and a MaterialButtonToggleGroup
     * otherwise, or the casts fail.
     */
    public final Object owner;
    public final int kind;

    public SortComparator(int kind, Object obj) {
        this.owner = obj;
        this.kind = kind;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        int result;
        switch(this.kind) {
            case 1:
                PSCPublication p1 = (PSCPublication)o1;
                PSCPublication p2 = (PSCPublication)o2;

                result = PublicationsAdapter.compareBySortKey((PublicationsAdapter)this.owner, p1, p2);
                return result;
            case 0:
                p1 = (PSCPublication)o1;
                p2 = (PSCPublication)o2;
                result = PublicationsAdapter.compareBySortKey((PublicationsAdapter)this.owner, p1, p2);
                return result;
            default:
                MaterialButton b1 = (MaterialButton)o1;
                MaterialButton b2 = (MaterialButton)o2;
                // Buttons compare by D, then by pressed state, then by child index in the group.
                // Boolean false sorts before true, so an unpressed button precedes a pressed one.
                result = ((Boolean)b1.D).compareTo(b2.D);
                if (result == 0) {
                    result = ((Boolean)b1.isPressed()).compareTo(b2.isPressed());
                    if (result == 0) {
                        MaterialButtonToggleGroup toggleGroup = (MaterialButtonToggleGroup)this.owner;
                        result = ((Comparable) toggleGroup.indexOfChild(b1)).compareTo(toggleGroup.indexOfChild(b2));
                    }
                }

                return result;
        }
    }
}
