// Stand-in for gms tasks OnSuccessListener (outside code).
package app.result;

public interface ResultCallback {
    void onSuccess(Object result);
}
