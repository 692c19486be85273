// Stand-in for a merged shrunk-copy class: Tink's PrimitiveSet and a future that DispatchTask kind 19 reads
// (outside code).
package session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Session {
    public static <T> T getResult(Object a0) throws InterruptedException, java.util.concurrent.ExecutionException { return null; }
    public Object config;
    public Object primary;
    public final HashMap<String, List<Object>> entries = new HashMap<>();

    public List entriesFor(byte[] prefix) {
        List<Object> list = entries.get(new String(prefix, java.nio.charset.StandardCharsets.ISO_8859_1));
        return list != null ? list : new ArrayList<>();
    }
}
