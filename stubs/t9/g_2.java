// Stand-in for OkHttp StreamAllocation (outside code).
package t9;

import app.net.exchange.ExchangeChannel;

public class g_2 {
    public boolean e;
    public ExchangeChannel c;
}
