// Stand-in for androidx lifecycle's CreationExtras (drag.DragSource, outside code): extras by key.
package drag;

import java.util.LinkedHashMap;

public abstract class DragSource {
    public final LinkedHashMap map = new LinkedHashMap();

    public DragSource(int kind) {
    }
}
