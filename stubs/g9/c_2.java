// Stand-in for Kotlin's KDeclarationContainer (outside code, shrunk copy).
package g9;

public interface c_2 {
}
