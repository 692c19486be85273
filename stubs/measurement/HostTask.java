// Stand-in for a Play services measurement task holding its host (outside code).
package measurement;

public class HostTask {
    public Object host;
}
