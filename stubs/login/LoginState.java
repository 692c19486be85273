// Stand-in for a login mode flag read by DispatchTask kind 27 (outside code).
package login;

public class LoginState {
    public static int mode;
}
