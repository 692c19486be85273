// Stand-in for okhttp3.Response (outside code).
package http;

public class HttpResponse {
    public okhttp3.Headers headers;
    public int code;
    public void close() { }
}
