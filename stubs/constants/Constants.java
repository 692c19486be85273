// Stand-in for constants.Constants (outside code).
package constants;

public class Constants {
    public static Object DEFAULT_VALUE;
}
