package collections;

import java.util.ArrayList;

/**
 * List helpers for the proxy manager.
 */
public final class ListUtils {
    private ListUtils() {
    }

    /** The items of first that second does not hold, in first's order. */
    public static ArrayList difference(ArrayList first, ArrayList second) {
        ArrayList result = new ArrayList(first);
        result.removeAll(second);
        return result;
    }
}
