// Stand-in for RxJava plugin scheduler init (outside code).
package c3;

import java.util.concurrent.Callable;

public final class f_2 {
    public static l8.c_2 a(Callable callable) {
        try {
            return (l8.c_2) callable.call();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
