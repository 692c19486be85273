// Stand-in for Guava's Predicate (outside code, shrunk copy T3.l_2); hands on to Guava's.
package T3;

public interface l_2 extends com.google.common.base.Predicate<Object> {
    @Override
    boolean apply(Object input);
}
