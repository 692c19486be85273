// Stand-in for Firebase Analytics' worker scheduler (outside code).
package analytics;

public class Scheduler {
    public <T> T checkOnWorker() { return null; }
    public <T> T post(Object a0) { return null; }
}
