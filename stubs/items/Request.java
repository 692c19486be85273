// Stand-in for a library's request type, passed through AppHelper.transform kind 21 (outside code).
package items;

public class Request {
}
