// Stand-in for androidx core InputContentInfoCompat's pre-API-25 implementation (outside code).
package app.session;

public class Session {
    public Session(Object a0, Object a1, Object a2, Object a3) { }
    public Session() { }
}
