// Stand-in for engine.io-parser Packet (outside code).
package app.packet;

public class Packet {
    public String type;
    public Object data;

    public Packet(String type, Object data) {
        this.type = type;
        this.data = data;
    }
}
