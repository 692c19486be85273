// Stand-in for Guava Predicate (outside code).
package base;

public interface ObjectPredicate {
    boolean apply(Object o);
}
