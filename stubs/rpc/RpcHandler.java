// Stand-in for rpc.RpcHandler (outside code).
package rpc;

public class RpcHandler {
    public <T> T onTimeout(Object a0) { return null; }
}
