// Stand-in for socket.io-parser Packet (outside code).
package codec;

public class Packet {
    public int type;
    public int attachments;
    public String namespace;
    public int id = -1;
    public Object data;
}
