// Stand-in for realtime.AckHandler (outside code).
package realtime;

public class AckHandler {
}
