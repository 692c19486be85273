// Stand-in for engine.io-client's Socket (sendPacket) (outside code).
package transport;

public class EngineSocket {
    public <T> T sendPacket(Object a0, Object a1) { return null; }
}
