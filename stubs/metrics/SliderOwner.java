// Stand-in for Mixpanel push set-up (outside code).
package metrics;

public final class SliderOwner {
    public static void initialize() {
    }
}
