// Stand-in for a serial task queue of a shrunk library copy (outside code).
package executors;

public class TaskQueue {
    public void enqueue(Runnable task) { }
}
