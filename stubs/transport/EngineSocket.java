// Stand-in for transport.EngineSocket (outside code).
package transport;

public class EngineSocket {
    public <T> T sendPacket(Object a0, Object a1) { return null; }
}
