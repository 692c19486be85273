// Stand-in for AltBeacon's BeaconConsumer (outside code, shrunk copy).
package C9;

public interface d_2 {
}
