// Stand-in for app.ui.SerialQueue (outside code).
package app.ui;

public class SerialQueue {
    public void scheduleNext() { }
}
