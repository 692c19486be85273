// Stand-in for the annotation introspector of the shrunk Jackson introspection copy (outside code):
// accepts tells whether an annotation bundles meta-annotations to expand.
package filter;

import java.lang.annotation.Annotation;

public interface AnnotationFilter {
    boolean accepts(Annotation annotation);
}
