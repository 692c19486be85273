// Stand-in for app.listener.ResultListener (outside code).
package app.listener;

public interface ResultListener {
}
