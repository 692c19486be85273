// Stand-in for an event listener of engine.io-client's PollingXHR (b = the transport) (outside code, shrunk copy).
package F8;

public class c_2 {
    public F8.b_2 b;
}
