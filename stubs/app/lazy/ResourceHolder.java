// Stand-in for an RxJava scheduler holder (outside code).
package app.lazy;

public final class ResourceHolder {
    public static final v8.o_2 INSTANCE = new v8.o_2();
}
