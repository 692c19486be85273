// Stand-in for a library's serial executor (scheduleNext) (outside code).
package app.ui;

public class SerialQueue {
    public void scheduleNext() { }
}
