// Stand-in for a library's result listener interface that MultiCallbackAdapter implements (outside code).
package app.listener;

public interface ResultListener {
}
