// Stand-in for androidx.lifecycle.P_2 (outside code).
package androidx.lifecycle;

public class P_2 {
}
