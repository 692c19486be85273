// Stand-in for the AndroidAsync copy's result callback (outside code).
package handler;

public interface ResultCallback {
}
