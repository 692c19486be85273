// Stand-in for ipc.ClientTask (outside code).
package ipc;

public class ClientTask implements Runnable {
    public ClientTask(Object a0, Object a1) { }
    public ClientTask() { }
    @Override
    public void run() { }
}
