// Stand-in for a Firebase Analytics service-call task (outside code).
package app.media;

public class ServiceCallTask implements Runnable {
    public ServiceCallTask(Object client, String extra, String payload, Object appInfo, Object receiver, int kind) { }

    @Override
    public void run() { }
}
