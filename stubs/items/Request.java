// Stand-in for items.Request (outside code).
package items;

public class Request {
}
