// Stand-in for protocol.WirePacket (outside code).
package protocol;

public class WirePacket {
    public WirePacket(Object a0, Object a1) { }
    public WirePacket() { }
    public int ackId;
}
