// Stand-in for RxJava Observable (shrunk, merged) (outside code).
package android.support.v4.media.session;

public abstract class b_2 {
    public abstract void r(l8.a_2 observer);

    /** Merged Fotoapparat selector helper: filtered(selector, predicate) applies the selector to the accepted items. */
    public static kotlin.jvm.functions.Function1<Object, Object> g(final kotlin.jvm.functions.Function1<Object, Object> selector, final kotlin.jvm.functions.Function1<Object, Object> predicate) {
        return available -> {
            java.util.ArrayList<Object> accepted = new java.util.ArrayList<>();
            if (available instanceof Iterable) {
                for (Object item : (Iterable<?>) available) {
                    if (Boolean.TRUE.equals(predicate.invoke(item))) {
                        accepted.add(item);
                    }
                }
            }
            return selector.invoke(accepted);
        };
    }
}
