// Stand-in for the annotation-set interface of the shrunk Jackson introspection copy (outside code).
package util;

import java.lang.annotation.Annotation;

public interface AnnotatedElement {
    Annotation getAnnotation(Class type);

    boolean hasAnyOf(Class[] types);

    int size();
}
