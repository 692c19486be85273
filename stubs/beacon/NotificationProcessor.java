// Stand-in for AltBeacon's BeaconLocalBroadcastProcessor (outside code).
package beacon;

public class NotificationProcessor {
    public static <T> T create() { return null; }
    public void register() { }
}
