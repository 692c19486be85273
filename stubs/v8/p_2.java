// Stand-in for an RxJava scheduler setting holder (outside code).
package v8;

public final class p_2 {
    public static int a;
}
