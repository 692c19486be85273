// Stand-in for androidx core's Consumer (accept) (outside code).
package callbacks;

public class ValueSink {
    public <T> T accept(Object a0) { return null; }
}
