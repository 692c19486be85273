// Stand-in for a value holder of AltBeacon's copy (ranged region registry) (outside code).
package common;

public class ValueHolder {
    public Object value;
}
