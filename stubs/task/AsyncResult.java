// Stand-in for Play services' Task as the cloud-messaging client returns it (addListener) (outside code).
package task;

public class AsyncResult {
    public <T> T addListener(Object a0, Object a1) { return null; }
}
