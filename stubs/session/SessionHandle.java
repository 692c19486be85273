// Stand-in for a library session handle (session.SessionHandle, outside code); only its type is used.
package session;

public class SessionHandle {
}
