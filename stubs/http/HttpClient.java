// Stand-in for OkHttp 2's OkHttpClient (outside code, renamed copy): the settings a URL connection is opened with.
package http;

import java.net.Proxy;

import network.CallFactory;

public class HttpClient {
    public CallFactory callFactory;
    public Object defaultCallFactory = new Object();
    /** Null: the system's proxy selection. */
    public Proxy proxy;
}
