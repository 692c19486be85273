package header;

import android.net.Uri;

/** A request to a URL: method 0 is GET, 1 is POST. */
public class HttpRequest extends HttpRequest2 {
    public HttpRequest(String url, int method) {
        super(Uri.parse(url), method == 1 ? "POST" : "GET");
    }
}
