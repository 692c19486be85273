// Stand-in for androidx annotation's @NonNull (outside code).
package androidx.annotation;

public @interface NonNull {
}
