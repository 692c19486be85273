// Stand-in for callbacks.ValueSink (outside code).
package callbacks;

public class ValueSink {
    public <T> T accept(Object a0) { return null; }
}
