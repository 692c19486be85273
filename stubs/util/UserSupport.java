// Stand-in for the SDK's user-support switch; users are supported.
package util;

public class UserSupport {
    public static boolean isEnabled() { return true; }
}
