// Stand-in for AltBeacon's MonitoringData / region monitor state (inside, expiry) (outside code).
package tasks;

public class MonitoringData {
    public boolean inside;
    public Object region;
    public boolean isExpired() { return false; }
}
