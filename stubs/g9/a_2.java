// Stand-in for Kotlin's KCallable (outside code, shrunk copy).
package g9;

public interface a_2 {
}
