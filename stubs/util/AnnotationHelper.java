// Stand-in for the class helper of the shrunk Jackson introspection copy (outside code).
package util;

import java.lang.annotation.Annotation;

public final class AnnotationHelper {
    private AnnotationHelper() {
    }

    /** The annotations declared on an annotation type. */
    public static Annotation[] getMetaAnnotations(Class type) {
        return type.getDeclaredAnnotations();
    }
}
