// Stand-in for engine.io-client's Packet (outside code, shrunk copy).
package G8;

public class a_2 {
}
