// Stand-in for androidx annotation's @Keep (outside code).
package androidx.annotation;

public @interface Keep {
}
