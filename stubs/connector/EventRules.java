// Stand-in for Firebase AnalyticsConnector event rules (outside code).
package connector;

import collect.ReadOnlyList;
import java.util.HashSet;
import java.util.Set;

public final class EventRules {
    public static final Set<String> blockedOrigins = new HashSet<>();
    public static final Set<String> blockedEventNames = new HashSet<>();
    public static final ReadOnlyList reservedParamKeys = new ReadOnlyList();
}
