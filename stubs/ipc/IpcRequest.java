// Stand-in for ipc.IpcRequest (outside code).
package ipc;

public class IpcRequest {
    public int requestId;
    public <T> T fail(Object a0) { return null; }
}
