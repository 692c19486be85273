// Stand-in for OkHttp's Call, as okhttp3.Callback receives it (outside code).
package http;

public class HttpCall {
}
