// Stand-in for Play services' TaskCompletionSource (outside code).
package app.tasks;

public class CompletionSource {
    public void setResult(Object a0) { task.setResult(a0); }
    public final com.google.android.gms.tasks.Task task = new com.google.android.gms.tasks.Task();
}
