// Stand-in for socket.io-client Socket's ack callback state (sent flag a, id b, socket c) (outside code, shrunk copy).
package C8;

public class q_2 {
    public Object a;
    public Object b;
    public C8.r_2 c;
}
