// Stand-in for a Play services measurement task that fetches properties once the service is connected (outside code).
package tasks;

public class PropertyFetchTask {
    public PropertyFetchTask(Object a0, Object a1, Object a2, Object a3, Object a4) { }
    public PropertyFetchTask() { }
}
