// Stand-in for socket.io-client's parser Packet (type, data, id b) (outside code, shrunk copy).
package K8;

public class c_2 {
    public c_2(Object a0, Object a1) { }
    public c_2() { }
    public Object b;
}
