// Stand-in for Play services' MessengerIpcClient connection (outside code).
package ipc;

public class MessengerIpcClient {
    public Object messenger;
    public Object state;
    public messaging.MessengerClient owner;
    public <T> T fail(Object a0, Object a1) { return null; }
    public android.util.SparseArray pendingRequests;
    public <T> T checkIdle() { return null; }
}
