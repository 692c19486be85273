// Stand-in for app.media.PacketCallback (outside code).
package app.media;

public class PacketCallback {
}
