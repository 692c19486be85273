// Stand-in for Play services MessengerIpcClient's send-requests task (outside code).
package ipc;

public class ClientTask implements Runnable {
    public ClientTask(Object a0, Object a1) { }
    public ClientTask() { }
    @Override
    public void run() { }
}
