// Stand-in for a library's default value constant, returned by AppHelper's provider get() (outside code).
package constants;

public class Constants {
    public static Object DEFAULT_VALUE;
}
