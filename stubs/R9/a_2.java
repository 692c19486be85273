// Stand-in for Guava's Futures (outside code): the value of a future that is done, handing on to Guava.
package R9;

import com.google.common.util.concurrent.Uninterruptibles;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class a_2 {
    public static <T> T l(Future<T> future) throws ExecutionException {
        return Uninterruptibles.getUninterruptibly(future);
    }
}
