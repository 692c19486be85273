package header;

/** A request to the API host, answered with JSON. */
public class ApiRequest extends HttpRequest {
    public ApiRequest(String url, int method) {
        super(url, method);
        addHeader("Accept", "application/json");
    }
}
