/*
 * Packs many unrelated orderings into one Comparator, with the kind passed to the constructor
 * selecting a case in compare. Each case casts both arguments to the type it expects, so a kind
 * only works on collections of that type. Kinds 0, 8 and 16 share one rule, as do 2 and 4, and
 * every kind not listed falls through to the ViewHolderItem ordering.
 */
package app.media;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import beacon.Beacon;
import app.index.Overlay;
import app.ordering.OrderItem;
import app.ranking.RankItem;
import app.recycler.PosItem;
import app.recycler.ViewHolderItem;
import app.slots.SlotItem;
import app.sorting.SortKey;
import support.ViewSupport;
import app.views.ViewMeasurer;

import com.dratazo.sdk.external.PSCChannel;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Map;
import java.util.WeakHashMap;

// Comparator whose ordering rule is chosen by {@code kind}.
public final class SortComparator implements Comparator {

    @Override
    public final int compare(Object a, Object b) {
        switch (this.kind) {
        case 0:
        case 8:
        case 16:
            // The double values are compared directly, so values less than 1 apart keep their order.
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        case 1: {
            // numbers may arrive as strings; anything else sorts after them
            Number na;
            if (a instanceof String) {
                na = Double.parseDouble((String) a);
            } else if (a instanceof Number) {
                na = (Number) a;
            } else {
                // A non-numeric a ties with another non-numeric value and sorts after a number or
                // string.
                return (b instanceof String || b instanceof Number) ? 1 : 0;
            }
            Number nb;
            if (b instanceof String) {
                nb = Double.parseDouble((String) b);
            } else if (b instanceof Number) {
                nb = (Number) b;
            } else {
                // A numeric a sorts before a non-numeric b.
                return -1;
            }
            return Double.compare(na.doubleValue(), nb.doubleValue());
        }
        case 2:
        case 4:
            // Each entry is a list whose element 1 is a map; the maps' "name" strings are compared
            // lexically and case-sensitively.
            return ((String) ((Map) ((ArrayList) a).get(1)).get("name"))
                .compareTo((String) ((Map) ((ArrayList) b).get(1)).get("name"));
        case 3: {
            int r0 = ((EffectLayout) a).getZindex();
            int r1 = ((EffectLayout) b).getZindex();
            // Ascending z-index.
            return r0 - r1;
        }
        case 5: {
            // Ascending by element 0 of the list stored at element 1.
            float xa = ((Number) ((ArrayList) ((ArrayList) a).get(1)).get(0)).floatValue();
            float xb = ((Number) ((ArrayList) ((ArrayList) b).get(1)).get(0)).floatValue();
            return xa < xb ? -1 : (xa > xb ? 1 : 0);
        }
        case 6: {
            float ya = ((Number) ((ArrayList) ((ArrayList) a).get(1)).get(1)).floatValue();
            float yb = ((Number) ((ArrayList) ((ArrayList) b).get(1)).get(1)).floatValue();
            return ya < yb ? -1 : (ya > yb ? 1 : 0);
        }
        case 7: {
            // Element 0 of the inner list first, then element 1 on a tie.
            float xa = ((Number) ((ArrayList) ((ArrayList) a).get(1)).get(0)).floatValue();
            float xb = ((Number) ((ArrayList) ((ArrayList) b).get(1)).get(0)).floatValue();
            if (xa < xb) {
                return -1;
            } else if (xa > xb) {
                return 1;
            } else {
                float ya = ((Number) ((ArrayList) ((ArrayList) a).get(1)).get(1)).floatValue();
                float yb = ((Number) ((ArrayList) ((ArrayList) b).get(1)).get(1)).floatValue();
                if (ya < yb) {
                    return -1;
                }
                if (ya > yb) {
                    return 1;
                }
                return 0;
            }
        }
        case 9: {
            float va = 0.0f;
            float vb = 0.0f;
            // Element 1 may be a numeric string or a Number; any other type counts as 0.
            Object a2 = ((ArrayList) a).get(1);
            Object b2 = ((ArrayList) b).get(1);
            if (a2 instanceof String) {
                va = Float.parseFloat((String) a2);
            } else if (a2 instanceof Number) {
                va = ((Number) a2).floatValue();
            }
            if (b2 instanceof String) {
                vb = Float.parseFloat((String) b2);
            } else if (b2 instanceof Number) {
                vb = ((Number) b2).floatValue();
            }
            return va < vb ? -1 : (va > vb ? 1 : 0);
        }
        case 10: {
            // descending by depth
            WeakHashMap cache = ViewSupport.viewMap;
            float pa = ViewMeasurer.getDepth((View) a);
            float pb = ViewMeasurer.getDepth((View) b);
            return pa > pb ? -1 : (pa < pb ? 1 : 0);
        }
        case 11:
            // Nearest distance first.
            return Double.compare(((Beacon) a).getDistance(), ((Beacon) b).getDistance());
        case 12:
            return ((View) a).getTop() - ((View) b).getTop();
        case 13:
            return ((SortKey) a).order - ((SortKey) b).order;
        case 14: {
            // Ascending by "min", with ties broken by "max", e.g. {min 1, max 5} before {min 1,
            // max 9}.
            double diff = ((Number) ((Map) a).get("min")).doubleValue() - ((Number) ((Map) b).get("min")).doubleValue();
            if (diff == 0.0) {
                diff = ((Number) ((Map) a).get("max")).doubleValue() - ((Number) ((Map) b).get("max")).doubleValue();
            }
            return diff < 0.0 ? -1 : (diff > 0.0 ? 1 : 0);
        }
        case 15: {
            double va = ((Number) ((ArrayList) a).get(0)).doubleValue();
            double vb = ((Number) ((ArrayList) b).get(0)).doubleValue();
            // Orders by element 0, and breaks ties by element 1; values are compared like case 0.
            return va == vb
                ? Double.compare(((Number) ((ArrayList) a).get(1)).doubleValue(), ((Number) ((ArrayList) b).get(1)).doubleValue())
                : Double.compare(va, vb);
        }
        case 17:
            return ((PSCChannel) a).getName().compareTo(((PSCChannel) b).getName());
        case 18:
            // Ascending zIndex.
            return Integer.valueOf(((Overlay) a).zIndex).compareTo(Integer.valueOf(((Overlay) b).zIndex));
        case 19: {
            int sa = ((SlotItem) a).slot;
            int sb = ((SlotItem) b).slot;
            // Ascending slot.
            return sa != sb ? (sa > sb ? 1 : -1) : 0;
        }
        case 20:
            return Long.compare((Long) a, (Long) b);
        case 21:
            return ((String) a).compareTo((String) b);
        case 22:
            return ((RankItem) a).rank - ((RankItem) b).rank;
        case 23:
            return ((OrderItem) a).order - ((OrderItem) b).order;
        case 24:
            // The same instance ties, null sorts first, and otherwise the larger hashCode comes
            // first.
            return ((View) a) == ((View) b)
                ? 0
                : (((View) a) == null ? -1 : (((View) b) == null ? 1 : ((View) b).hashCode() - ((View) a).hashCode()));
        case 25:
            // Ascending position.
            return ((PosItem) a).position - ((PosItem) b).position;
        default: {
            ViewHolderItem ra = (ViewHolderItem) a;
            ViewHolderItem rb = (ViewHolderItem) b;
            RecyclerView view = ra.recyclerView;
            // Items with a recyclerView come before those without.
            if ((view == null) != (rb.recyclerView == null)) {
                return view == null ? 1 : -1;
            }
            // Immediate items come first; among equals, higher velocity wins, then smaller
            // distance.
            if (ra.immediate == rb.immediate) {
                if (rb.velocity - ra.velocity != 0) {
                    return rb.velocity - ra.velocity;
                }
                int d2 = ra.distance - rb.distance;
                return d2 != 0 ? d2 : 0;
            }
            return ra.immediate ? -1 : 1;
        }
        }
    }

    /**
     * Fixed at construction; selects the case used by compare.
     */
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }
}
