// Stand-in for Glide's AppVersionSignature (outside code, shrunk copy G1.b_2): the keys by package.
package G1;

import java.util.concurrent.ConcurrentHashMap;

public final class b_2 {
    public static final ConcurrentHashMap a = new ConcurrentHashMap();
}
