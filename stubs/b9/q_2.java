// Stand-in for Kotlin's ReflectionFactory (outside code, shrunk copy).
package b9;

public class q_2 {
    public q_2(int unused) {
    }
}
