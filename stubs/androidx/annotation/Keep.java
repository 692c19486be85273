// Stand-in for androidx.annotation Keep (outside code).
package androidx.annotation;

public @interface Keep {
}
