// Stand-in for OkHttp 2's OkUrlFactory (outside code, renamed copy); hands on to the platform's URL connections.
package http;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

public class UrlConnectionFactory {
    public final HttpClient client;

    public UrlConnectionFactory(HttpClient client) {
        this.client = client;
    }

    public HttpURLConnection open(URL url, Proxy proxy) {
        try {
            return (HttpURLConnection) (proxy != null ? url.openConnection(proxy) : url.openConnection());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
