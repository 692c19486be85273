// Stand-in for Firebase Analytics' event params (bundle) (outside code).
package analytics;

public class EventParams {
    public EventParams(Object a0) { }
    public EventParams() { }
    public android.os.BaseBundle bundle;
    public <T> T copyBundle() { return null; }
}
