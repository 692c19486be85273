// Stand-in for Kotlin's KotlinReflectionNotSupportedError (outside code, shrunk copy).
package Z8;

public class a_2 extends Error {
    public a_2(String message) {
        super(message);
    }
}
