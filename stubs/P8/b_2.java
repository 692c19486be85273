// Stand-in for Kotlin's Function marker interface (outside code, shrunk copy).
package P8;

public interface b_2 {
}
