// Stand-in for AndroidAsync CompletedCallback (outside code).
package callback;

public interface CompletedCallback {
    void onCompleted(Exception ex);
}
