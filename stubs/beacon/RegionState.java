// Stand-in for AltBeacon RegionViewModel (outside code).
package beacon;

public class RegionState {
    public final Holder rangeData = new Holder(new androidx.lifecycle.x_2());
    public final Holder monitorData = new Holder(new androidx.lifecycle.x_2());

    /** Stand-in for the lazy LiveData holder. */
    public static class Holder {
        public final Object value;

        public Holder(Object value) { this.value = value; }
    }
}
