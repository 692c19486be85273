// Stand-in for engine.io-client's Packet (outside code).
package protocol;

public class MessagePacket {
    public MessagePacket(Object a0, Object a1) { }
    public MessagePacket() { }
}
