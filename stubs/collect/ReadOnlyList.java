// Stand-in for an immutable list (outside code).
package collect;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReadOnlyList {
    private final List<Object> items;

    public ReadOnlyList(Object... items) {
        this.items = new ArrayList<>(Arrays.asList(items));
    }

    public int size() {
        return items.size();
    }

    public Object get(int index) {
        return items.get(index);
    }
}
