// Stand-in for Kotlin's KProperty (outside code, shrunk copy).
package g9;

public interface d_2 extends a_2 {
}
