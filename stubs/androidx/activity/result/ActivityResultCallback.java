// Stand-in for androidx.activity.result ActivityResultCallback (outside code).
package androidx.activity.result;

public interface ActivityResultCallback {
    void onActivityResult(Object result);
}
