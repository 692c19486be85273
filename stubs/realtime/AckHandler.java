// Stand-in for socket.io-client's Ack (outside code).
package realtime;

public class AckHandler {
}
