// Stand-in for OkHttp ConnectionPool connection state (outside code).
package app.net.exchange;

import app.net.call.CallHandle;

public class ExchangeChannel {
    public final Object lock = new Object();
    public boolean canceled;
    public CallHandle callHandle;
    public s9.a_2 codec;
}
