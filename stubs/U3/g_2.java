// Stand-in for Guava's ImmutableList (outside code, shrunk copy U3.g_2); hands on to Guava's.
package U3;

import com.google.common.collect.ImmutableList;

import java.util.Arrays;
import java.util.List;

public final class g_2 {
    private g_2() {
    }

    /** asImmutableList(array, length) */
    public static List<Object> j(int length, Object[] array) {
        return ImmutableList.copyOf(Arrays.asList(array).subList(0, length));
    }
}
