// Stand-in for androidx activity's ActivityResultCallback (outside code).
package androidx.activity.result;

public interface ActivityResultCallback {
    void onActivityResult(Object result);
}
