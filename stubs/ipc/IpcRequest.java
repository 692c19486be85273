// Stand-in for Play services MessengerIpcClient's request (outside code).
package ipc;

public class IpcRequest {
    public int requestId;
    public <T> T fail(Object a0) { return null; }
}
