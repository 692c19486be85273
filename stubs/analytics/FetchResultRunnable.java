// Stand-in for analytics.FetchResultRunnable (outside code).
package analytics;

public class FetchResultRunnable {
    public FetchResultRunnable(Object a0) { }
    public FetchResultRunnable() { }
    public Object callback;
    public Object responseCode;
    public Object error;
    public Object body;
}
