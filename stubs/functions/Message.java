// Stand-in for a library's message type, passed through AppHelper.transform (outside code).
package functions;

public class Message {
}
