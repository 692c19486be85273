// Stand-in for AndroidAsync WritableCallback (outside code).
package callback;

public interface WriteableCallback {
    void onWriteable();
}
