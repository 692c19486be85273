// Stand-in for OkHttp RealConnection (outside code).
package s9;

import java.net.Socket;

public class a_2 {
    public Socket d;
}
