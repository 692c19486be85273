// Stand-in for measurement.HostTask (outside code).
package measurement;

public class HostTask {
    public Object host;
}
