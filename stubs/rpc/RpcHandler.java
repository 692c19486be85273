// Stand-in for a library's RPC call timeout handler (outside code).
package rpc;

public class RpcHandler {
    public <T> T onTimeout(Object a0) { return null; }
}
