// Stand-in for common.ValueHolder (outside code).
package common;

public class ValueHolder {
    public Object value;
}
