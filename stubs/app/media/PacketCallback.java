// Stand-in for engine.io-client's packet send callback (outside code).
package app.media;

public class PacketCallback {
}
