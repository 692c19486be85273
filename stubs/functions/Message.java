// Stand-in for functions.Message (outside code).
package functions;

public class Message {
}
