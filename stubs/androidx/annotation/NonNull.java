// Stand-in for androidx.annotation NonNull (outside code).
package androidx.annotation;

public @interface NonNull {
}
