package tracking;

import java.util.ArrayList;
import java.util.List;

/**
 * One animateAll transaction: the task that started it (its owner is the ViewProxyManager and its
 * fallback the transaction id), how many groups were started, and those groups.
 */
public final class Session {
    public final Object target;
    public final Integer count;
    public final ArrayList results;

    public Session(Object target, Integer count, List results) {
        this.target = target;
        this.count = count;
        this.results = new ArrayList(results);
    }
}
