// Stand-in for OkHttp RealCall / HttpCodec cancel (outside code).
package app.net.call;

public class CallHandle {
    public t9.g_2 allocation;

    public void cancel() {
    }
}
