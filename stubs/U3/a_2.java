// Stand-in for Guava's ComparatorOrdering (outside code, shrunk copy U3.a_2).
package U3;

import java.util.Comparator;

public final class a_2 extends l_2 {
    public final Comparator comparator;

    public a_2(Comparator comparator) {
        this.comparator = comparator;
    }

    @Override
    public int compare(Object left, Object right) {
        return comparator.compare(left, right);
    }
}
