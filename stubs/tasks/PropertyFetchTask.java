// Stand-in for tasks.PropertyFetchTask (outside code).
package tasks;

public class PropertyFetchTask {
    public PropertyFetchTask(Object a0, Object a1, Object a2, Object a3, Object a4) { }
    public PropertyFetchTask() { }
}
