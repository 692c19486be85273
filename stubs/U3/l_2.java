// Stand-in for Guava's Ordering (outside code, shrunk copy U3.l_2).
package U3;

import java.util.Comparator;

public abstract class l_2 implements Comparator<Object> {
}
