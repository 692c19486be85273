// Stand-in for tasks.MonitoringData (outside code).
package tasks;

public class MonitoringData {
    public boolean inside;
    public Object region;
    public boolean isExpired() { return false; }
}
