// Stand-in for login.LoginState (outside code).
package login;

public class LoginState {
    public static int mode;
}
