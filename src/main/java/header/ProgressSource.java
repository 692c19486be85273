package header;

/** The answer to a request: status code and headers. */
public class ProgressSource {
    public final int statusCode;
    public final HeaderMultimap headers;

    public ProgressSource(int statusCode, HeaderMultimap headers) {
        this.statusCode = statusCode;
        this.headers = headers;
    }
}
