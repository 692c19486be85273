// Stand-in for socket.io-client's parser Packet (type, data, ack id) (outside code).
package protocol;

public class WirePacket {
    public WirePacket(Object a0, Object a1) { }
    public WirePacket() { }
    public int ackId;
}
