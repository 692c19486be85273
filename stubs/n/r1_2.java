// Stand-in for appcompat's ViewUtils flag (outside code, shrunk copy n.r1_2).
package n;

public final class r1_2 {
    public static boolean a = false;
}
