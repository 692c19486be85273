/*
 * Builds up an AnnotationMerger from annotations, adding each one and walking its meta-annotations
 * recursively while skipping @Target and @Retention. The element field is cast to AnnotationFilter
 * on every use, so it must implement that type; the filter decides which annotations have their
 * own meta-annotations walked. Each call to with replaces the working merger with its return
 * value, so implementations may return new objects. contains checks before each recursive step
 * stop an annotation type that lists itself, directly or through others, from being expanded
 * forever.
 */
package annotation;

import java.lang.annotation.Annotation;
import java.lang.annotation.Retention;
import java.lang.annotation.Target;

import app.tasks.TaskFactory;

import util.AnnotatedElement;
import util.AnnotationHelper;

import filter.AnnotationFilter;

public abstract class AnnotationMerger {

    /**
     * Zero-length arrays cannot change, so one shared instance of each can be handed to any
     * caller.
     */
    public static final AnnotationMap[] emptyMaps = new AnnotationMap[0];
    public static final Annotation[] emptyAnnotations = new Annotation[0];

    public static final TaskFactory factory = new TaskFactory(3);
    public final Object element;

    public AnnotationMerger(Object element) {
        this.element = element;
    }

    public abstract AnnotationMerger with(Annotation annotation);

    public abstract AnnotationMap getMap();

    public abstract AnnotatedElement getElement();

    public abstract boolean contains(Annotation annotation);

    /**
     * Adds every given annotation, even one already present, and starts from the merger passed in
     * rather than from this object. Only annotations the filter accepts have their
     * meta-annotations walked.
     */
    public AnnotationMerger addAnnotations(AnnotationMerger merger, Annotation[] annotations) {
        for (final Annotation annotation : annotations) {
            merger = merger.with(annotation);
            if (((AnnotationFilter) element).accepts(annotation)) {
                merger = addMetaAnnotationsOf(merger, annotation);
            }
        }
        return merger;
    }

    /**
     * Runs the same walk as addAnnotations but always starts from AnnotationMergers.empty, so
     * nothing from an earlier merger carries over.
     */
    public AnnotationMerger fromAnnotations(Annotation[] annotations) {
        AnnotationMerger merger = AnnotationMergers.empty;
        for (final Annotation annotation : annotations) {
            merger = merger.with(annotation);
            if (((AnnotationFilter) element).accepts(annotation)) {
                merger = addMetaAnnotationsOf(merger, annotation);
            }
        }
        return merger;
    }

    /**
     * Unlike addAnnotations, this skips annotations already contained. It walks the first level of
     * meta-annotations inline with its own contains and filter checks before handing off to the
     * recursive walk.
     */
    public AnnotationMerger addMetaAnnotations(AnnotationMerger merger, Annotation[] annotations) {
        for (final Annotation annotation : annotations) {
            if (!merger.contains(annotation)) {
                merger = merger.with(annotation);
                AnnotationFilter filter = (AnnotationFilter) element;
                if (filter.accepts(annotation)) {
                    for (final Annotation meta : AnnotationHelper.getMetaAnnotations(annotation.annotationType())) {
                        if (!(meta instanceof Target) && !(meta instanceof Retention)) {
                            if (!merger.contains(meta)) {
                                merger = merger.with(meta);
                                if (filter.accepts(meta)) {
                                    merger = addMetaAnnotationsOf(merger, meta);
                                }
                            }
                        }
                    }
                }
            }
        }
        return merger;
    }

    /**
     * A meta-annotation the filter rejects is added without a contains check and without
     * recursion. An accepted one is added and walked only when it is not yet present.
     */
    public AnnotationMerger addMetaAnnotationsOf(AnnotationMerger merger, Annotation annotation) {
        for (final Annotation meta : AnnotationHelper.getMetaAnnotations(annotation.annotationType())) {
            if (!(meta instanceof Target) && !(meta instanceof Retention)) {
                if (((AnnotationFilter) element).accepts(meta)) {
                    if (!merger.contains(meta)) {
                        merger = addMetaAnnotationsOf(merger.with(meta), meta);
                    }
                } else {
                    merger = merger.with(meta);
                }
            }
        }
        return merger;
    }
}
