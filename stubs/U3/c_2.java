// Stand-in for Guava's FluentIterable (outside code, shrunk copy U3.c_2): d is the delegate
// (Optional.or).
package U3;

import com.google.common.base.Optional;

public abstract class c_2 implements Iterable<Object> {
    public final Opt d;

    protected c_2(Iterable<?> delegate) {
        this.d = new Opt(delegate);
    }

    /** The delegate iterable, or the given one. */
    public static final class Opt {
        final Optional<Iterable<?>> optional;

        Opt(Iterable<?> delegate) {
            this.optional = Optional.fromNullable(delegate);
        }

        /** or */
        public Iterable<?> c(Iterable<?> fallback) {
            return optional.or(fallback);
        }
    }
}
