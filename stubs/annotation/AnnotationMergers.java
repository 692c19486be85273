// Stand-in for the collector implementations of the shrunk Jackson introspection copy (outside code):
// an empty collector, and one that keeps the annotations by type.
package annotation;

import java.lang.annotation.Annotation;
import java.util.HashMap;

import util.AnnotatedElement;

public final class AnnotationMergers {
    /** Holds nothing; with() starts a new collection. */
    public static final AnnotationMerger empty = new Collected(null, new HashMap());

    private AnnotationMergers() {
    }

    static final class Collected extends AnnotationMerger {
        private final HashMap annotations;

        Collected(Object element, HashMap annotations) {
            super(element);
            this.annotations = annotations;
        }

        @Override
        public AnnotationMerger with(Annotation annotation) {
            HashMap copy = new HashMap(annotations);
            copy.put(annotation.annotationType(), annotation);
            return new Collected(element, copy);
        }

        @Override
        public AnnotationMap getMap() {
            return new AnnotationMap(new HashMap(annotations));
        }

        @Override
        public AnnotatedElement getElement() {
            return getMap();
        }

        @Override
        public boolean contains(Annotation annotation) {
            return annotations.containsKey(annotation.annotationType());
        }
    }
}
