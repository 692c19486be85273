// Stand-in for network.NetworkStatus (outside code).
package network;

public class NetworkStatus {
    public Object state;
}
