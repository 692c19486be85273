// Stand-in for http.HttpCall (outside code).
package http;

public class HttpCall {
}
