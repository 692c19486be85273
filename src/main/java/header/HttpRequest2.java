package header;

import android.net.Uri;

/** An HTTP request: method, uri, headers, an optional body and a timeout (ms). */
public class HttpRequest2 {
    public String method;
    public Uri uri;
    public String protocol = "HTTP/1.1";
    public String proxyHost;
    public int timeout = 30000;
    public Object body;
    public final HeaderMultimap headerHolder = new HeaderMultimap();

    public HttpRequest2(Uri uri, String method) {
        this.uri = uri;
        this.method = method;
    }

    public final void addHeader(String name, String value) {
        headerHolder.add(name, value);
    }
}
