// Stand-in for a player error/reset listener of a shrunk library copy (outside code).
package app.error;

public interface ErrorListener {
    void onError(Throwable error);

    void onReset();
}
