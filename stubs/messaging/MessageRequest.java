// Stand-in for Play services cloud-messaging's IPC request (id, what, data, one-way) (outside code).
package messaging;

public class MessageRequest {
    public MessageRequest(Object a0, Object a1, Object a2, Object a3) { }
    public MessageRequest() { }
}
