// Stand-in for Guava CaseFormat base (shrunk) (outside code).
package T3;

public abstract class c_2 {
    /** Converts a lower_underscore string into this format. */
    public abstract String a(String s);
}
