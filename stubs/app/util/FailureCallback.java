// Stand-in for a failure callback of a shrunk library copy (outside code).
package app.util;

public interface FailureCallback<T> {
    void onFailure(Object t);
}
