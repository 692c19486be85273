// Stand-in for firebase-components LazySet (outside code).
package app.registry;

import java.util.HashSet;
import java.util.Set;

public class LazyValueSet {
    public volatile Set values;
    public final Set pendingProviders = new HashSet();
}
