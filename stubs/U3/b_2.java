// Stand-in for Guava's FluentIterable.from (outside code, shrunk copy U3.b_2).
package U3;

import java.util.Iterator;

public final class b_2 extends c_2 {
    public final Iterable<Object> source;

    public b_2(Iterable<Object> delegate, Iterable<Object> source) {
        super(delegate);
        this.source = source;
    }

    @Override
    public Iterator<Object> iterator() {
        return source.iterator();
    }
}
