// Stand-in for a library's callback interface that MultiCallbackAdapter implements (outside code).
package app.view;

public interface ContentCallback {
}
