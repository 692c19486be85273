// Stand-in for Firebase Analytics' fetch result runnable (code, error, body) (outside code).
package analytics;

public class FetchResultRunnable {
    public FetchResultRunnable(Object a0) { }
    public FetchResultRunnable() { }
    public Object callback;
    public Object responseCode;
    public Object error;
    public Object body;
}
