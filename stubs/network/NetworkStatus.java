// Stand-in for a network state holder that NetworkDetector hands to its change listener (outside code).
package network;

public class NetworkStatus {
    public Object state;
}
