// Stand-in for Guava's filtered iterable (outside code, shrunk copy U3.i_2); hands on to Iterables.filter.
package U3;

import com.google.common.collect.Iterables;

import java.util.Iterator;

public final class i_2 implements Iterable<Object> {
    public final Iterable<Object> filtered;

    public i_2(Iterable<Object> source, T3.l_2 predicate) {
        this.filtered = Iterables.filter(source, predicate);
    }

    @Override
    public Iterator<Object> iterator() {
        return filtered.iterator();
    }
}
