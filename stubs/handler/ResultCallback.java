// Stand-in for handler.ResultCallback (outside code).
package handler;

public interface ResultCallback {
}
